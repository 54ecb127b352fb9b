/*
 * Stores strings, Serializable objects and bitmaps as files in an ACache folder under the app
 * cache directory, one file per key, and reads strings and objects back. get hands out one shared
 * instance per folder path. Every put replaces the key's file. Write failures are only printed,
 * and any read failure gives null.
 */
package com.belritia.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的磁盘缓存：文字、可序列化对象、图片，按 key 存在应用缓存目录下
 */
public class ACache {

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * Keyed by the folder's absolute path and touched only inside the synchronized get.
	 */
	private static final Map<String, ACache> instances = new HashMap<String, ACache>();

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = instances.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			instances.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File file(String key) {
		// The file name is the key's hashCode in decimal, so two keys with equal hash codes share
		// one file and each write replaces the other.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			out.write(value.getBytes(UTF_8));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(String key, Serializable value) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
			out.writeObject(value);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(String key, Bitmap value) {
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			// PNG ignores the quality value, so the bitmap is stored without loss.
			value.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 缓存的文字，没有时为 null
	 */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			// Loops because one read may return fewer bytes than asked; off counts the bytes
			// actually read, so a file that shrinks mid-read still decodes what arrived.
			byte[] bytes = new byte[(int) f.length()];
			int off = 0;
			while (off < bytes.length) {
				int n = in.read(bytes, off, bytes.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			in.close();
			return new String(bytes, 0, off, UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return 缓存的对象，没有或读取失败时为 null
	 */
	public Object getAsObject(String key) {
		File f = file(key);
		if (!f.isFile()) {
			return null;
		}
		try {
			// Reading fails, and null is returned, if the file was written by a put other than the
			// Serializable one.
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			Object value = in.readObject();
			in.close();
			return value;
		} catch (Exception e) {
			return null;
		}
	}
}
