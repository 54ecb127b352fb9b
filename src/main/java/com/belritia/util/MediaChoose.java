/*
 * Opens the PictureSelector gallery or camera with fixed settings for picking images or videos.
 * The launchers differ only in the host (Fragment or Activity), single or multiple selection,
 * whether cropping to a 1:1 ratio is on, and image versus video. All of them share the camera
 * output folder in fileName and the request code 188, so the host's result handling must check for
 * 188 and cannot tell the launchers apart by code. Images are saved as PNG without compression or
 * GIFs, and the caller's selectList is passed in so earlier picks show as already selected.
 */
package com.belritia.util;

import android.app.Activity;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * fileName is built once when the class loads, from the external storage root, and every launcher
 * uses it as the camera output path; it is public and not final, so reassigning it changes the
 * folder for all later calls.
 */
public class MediaChoose {
    //自定义拍照输出目录
    static public String fileName = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/belritia/photots/";

    /**
     * 多选
     * 照片
     */
    public static void multiple(Fragment context, int max, List<LocalMedia> selectList) {
        // Fragment overload: results go to the fragment under request code 188; the user must pick
        // at least 1 and at most max images, and selectList marks what is already chosen.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)//缩放比例 0~1之间
                .setOutputCameraPath(fileName)
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .isGif(false)//是否显示gif格式
                .selectionMedia(selectList)
                .previewEggs(true)
                .forResult(188);
    }
/**
 * 多选
 * 照片
 */
public static void multiple(Activity context, int max, List<LocalMedia> selectList) {
    // Same settings as the Fragment overload, but the result is delivered to the Activity instead.
    PictureSelector.create(context)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(max)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .isCamera(true)
            .imageFormat(".png")
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)//缩放比例 0~1之间
            .setOutputCameraPath(fileName)
            .enableCrop(false)// 是否裁剪
            .compress(false)// 是否压缩
            .isGif(false)//是否显示gif格式
            .selectionMedia(selectList)
            .previewEggs(true)
            .forResult(188);
}
    /**
     * 多选-带裁切
     * 照片
     */
    public static void multipleCrop(Activity context, int max, List<LocalMedia> selectList) {
        // Differs from multiple only in turning cropping on with a fixed 1:1 aspect ratio, so each
        // picked image goes through a square crop.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)//缩放比例 0~1之间
                .setOutputCameraPath(fileName)
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(1,1)
                .isGif(false)//是否显示gif格式
                .selectionMedia(selectList)
                .previewEggs(true)
                .forResult(188);
    }

    /**
     * 单选
     * 照片
     */
    public static void singleCrop(Activity context, List<LocalMedia> selectList) {
        // Single mode without maxSelectNum or minSelectNum; cropping is on and fixed to 1:1, so
        // one square image comes back.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)//缩放比例 0~1之间
                .setOutputCameraPath(fileName)
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(1,1)
                .isGif(false)//是否显示gif格式
                .selectionMedia(selectList)
                .previewEggs(true)
                .forResult(188);
    }

    public static void single(Activity context, List<LocalMedia> selectList) {
        // Same as singleCrop but with cropping off, so the image is returned as picked.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)//缩放比例 0~1之间
                .setOutputCameraPath(fileName)
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .isGif(false)//是否显示gif格式
                .selectionMedia(selectList)
                .previewEggs(true)
                .forResult(188);
    }

    /**
     * 单选
     * 视频
     */
    public static void singleVideo(Fragment context) {
        // Video gallery with the camera entry turned off; only clips of 1 to 15 seconds are
        // listed, exactly one must be chosen, and quality 1 is requested.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)//缩放比例 0~1之间
                .setOutputCameraPath(fileName)
                .previewEggs(true)
                .videoQuality(1)//0低 1高
                .videoMaxSecond(15)
                .videoMinSecond(1)
                .recordVideoSecond(15)//视频录制时长15秒
                .forResult(188);
    }

    public static void takeVideo(Fragment context) {
        // Skips the gallery and opens the camera straight in video mode, limited to 15 seconds of
        // recording, and reports through the same code 188.
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofVideo())
                .videoQuality(1)//0低 1高
                .recordVideoSecond(15)//视频录制时长15秒
                .forResult(188);
    }
}
