/*
 * Downloads and saves a share image in the background, and after runs a callback on the main
 * thread once a given task ends. after waits in task.get() on a second AsyncTask's worker thread
 * rather than on the UI thread. A null task runs the callback immediately on the caller's thread,
 * and a failed task is only logged before the callback still runs.
 */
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

	/**
	 * 等待图片保存完成后再分享：task（下载，无需下载时为 null）完成后在主线程运行 then
	 */
	public static void after(final AsyncTask<?, ?, ?> task, final Runnable then) {
		if (task == null) {
			then.run();
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					task.get();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				then.run();
			}
		}.execute();
	}
}
