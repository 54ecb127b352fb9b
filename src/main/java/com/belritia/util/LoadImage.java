/*
 * An AsyncTask that downloads an image on a background thread, saves it under the shared photo
 * directory and then shows it in an optional ImageView on the main thread. doInBackground hands
 * params[0] as the URL and params[1] as the file name to LoadAdAndSave, which chains returnBitmap
 * and saveImageToFile; onPostExecute falls back to the default resource when the result is null.
 * The public static helpers can also be called on their own: isImgExists checks for a saved file,
 * and save writes JPEG or PNG at full quality after creating the folder.
 */
package com.belritia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片并保存到 SD 卡的 belritia/photots/ 目录（分享用）。
 * execute(图片网址, 文件名)：下载保存，完成后显示到 ImageView（可为 null），失败时显示默认图片。
 */
public class LoadImage extends AsyncTask<String, Void, Bitmap> {

	private final ImageView imageView;
	private final int defaultResId;

	public LoadImage(ImageView imageView, int defaultResId) {
		this.imageView = imageView;
		this.defaultResId = defaultResId;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Needs at least two params; with fewer, the array access throws on the background thread.
		return LoadAdAndSave(params[0], photoDir(), params[1]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null ImageView means save only; the bitmap has already been written to disk by
		// doInBackground.
		if (imageView == null) {
			return;
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(defaultResId);
		}
	}

	/** 分享图片保存的目录 */
	static String photoDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";
	}

	/**
	 * 图片是否已经保存：path 本身是已有文件，或保存目录中已有 fileName
	 */
	public static boolean isImgExists(String path, String fileName) {
		// A full path is checked first; only when it is null or not an existing regular file does
		// the check fall back to photoDir()/fileName.
		if (path != null && new File(path).isFile()) {
			return true;
		}
		return fileName != null && new File(photoDir(), fileName).isFile();
	}

	/**
	 * 下载网络图片，失败时返回 null
	 */
	public static Bitmap returnBitmap(String url) {
		if (url == null) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts are in milliseconds, 10 s to connect and 30 s between reads; hitting either
			// throws, and the catch turns that into null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			// decodeStream yields null for data it cannot decode, so a response that is not an
			// image also ends as null.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 下载网络图片并保存为 dir/fileName，返回图片；失败时返回 null
	 */
	public static Bitmap LoadAdAndSave(String url, String dir, String fileName) {
		Bitmap bitmap = returnBitmap(url);
		// Nothing is written when the download gives null, so no empty file is created.
		if (bitmap != null) {
			saveImageToFile(dir, fileName, bitmap);
		}
		return bitmap;
	}

	/**
	 * 图片保存为 dir/fileName（JPEG）
	 */
	public static void saveImageToFile(String dir, String fileName, Bitmap bitmap) {
		save(dir, fileName, bitmap, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * 截图保存为 dir/fileName（PNG）
	 */
	public static void saveToFile(String dir, String fileName, Bitmap bitmap) {
		save(dir, fileName, bitmap, Bitmap.CompressFormat.PNG);
	}

	private static void save(String dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
		if (dir == null || bitmap == null) {
			return;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Any write error is only logged; the method returns normally either way, so callers
		// cannot tell whether the file exists.
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, fileName));
			// Quality 100 is the highest JPEG setting; PNG is lossless and ignores this value.
			bitmap.compress(format, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
