/*
 * Reads the display's width and height in pixels once, at construction, from the activity's
 * default display; only height is exposed.
 */
package com.fenbetec.select.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenInfo {
	private Activity activity;
	private int width;
	private int height;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
