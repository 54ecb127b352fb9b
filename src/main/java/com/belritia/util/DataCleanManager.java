/*
 * Deletes local app data: every database the context lists, and plain files directly inside the
 * given directories.
 */
package com.belritia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本地数据：数据库、缓存、指定目录中的文件
 */
public class DataCleanManager {

	/**
	 * 清除应用的全部数据库
	 */
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/**
	 * 删除目录下的文件（只删除文件，不删除目录）
	 */
	public static void deleteFilesByDirectory(File directory) {
		// Null, missing or non-directory paths are skipped. Subdirectories and their contents stay
		// in place, because only direct files are deleted.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			// listFiles returns null on an I/O error.
			if (files != null) {
				for (File item : files) {
					if (item.isFile()) {
						item.delete();
					}
				}
			}
		}
	}

	/**
	 * 清除内部缓存、外部缓存和指定目录中的文件
	 */
	public static void cleanApplicationData(Context context, String... filepaths) {
		deleteFilesByDirectory(context.getCacheDir());
		// The external cache is cleared only while external storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
		if (filepaths != null) {
			for (String path : filepaths) {
				deleteFilesByDirectory(new File(path));
			}
		}
	}
}
