package com.belritia.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 后台下载分享用的图片：execute(图片网址, 文件名)，保存到 SD 卡的 belritia/photots/ 目录
 */
public class ShareImage extends AsyncTask<String, Void, Bitmap> {

	@Override
	protected Bitmap doInBackground(String... params) {
		return LoadImage.LoadAdAndSave(params[0], LoadImage.photoDir(), params[1]);
	}
}
