// Stand-in for PictureSelector v2's PictureSelectionModel: the settings of one pick, then
// forResult, which opens the system's picker (ACTION_GET_CONTENT) or camera for the result.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    final int mimeType;
    final boolean camera;
    int maxSelectNum = 9;
    int minSelectNum;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean enableCrop;
    int videoQuality = 1;
    int recordVideoSecond;
    final List<LocalMedia> selection = new ArrayList<>();
    // Settings of the library's own picker screen; the system picker has no use for them.
    int imageSpanCount, aspectX, aspectY, videoMaxSecond, videoMinSecond;
    boolean previewImage, previewVideo, isCamera, zoomAnim, compress, gif, previewEggs;
    String imageFormat, outputCameraPath;
    float sizeMultiplier;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }
    public PictureSelectionModel imageSpanCount(int n) { imageSpanCount = n; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel previewImage(boolean b) { previewImage = b; return this; }
    public PictureSelectionModel previewVideo(boolean b) { previewVideo = b; return this; }
    public PictureSelectionModel isCamera(boolean b) { isCamera = b; return this; }
    public PictureSelectionModel imageFormat(String format) { imageFormat = format; return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { zoomAnim = b; return this; }
    public PictureSelectionModel sizeMultiplier(float f) { sizeMultiplier = f; return this; }
    public PictureSelectionModel setOutputCameraPath(String path) { outputCameraPath = path; return this; }
    public PictureSelectionModel enableCrop(boolean b) { enableCrop = b; return this; }
    public PictureSelectionModel compress(boolean b) { compress = b; return this; }
    public PictureSelectionModel isGif(boolean b) { gif = b; return this; }
    public PictureSelectionModel previewEggs(boolean b) { previewEggs = b; return this; }
    public PictureSelectionModel videoQuality(int q) { videoQuality = q; return this; }
    public PictureSelectionModel videoMaxSecond(int s) { videoMaxSecond = s; return this; }
    public PictureSelectionModel videoMinSecond(int s) { videoMinSecond = s; return this; }
    public PictureSelectionModel recordVideoSecond(int s) { recordVideoSecond = s; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { aspectX = x; aspectY = y; return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        selection.clear();
        if (media != null) selection.addAll(media);
        return this;
    }

    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent;
        if (camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (video) {
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
                if (recordVideoSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(video ? "video/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        selector.start(this, intent, requestCode);
    }
}
