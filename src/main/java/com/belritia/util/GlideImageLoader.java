/*
 * Adapts Glide to the gallery picker's ImageLoader interface.
 */
package com.belritia.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * 图片选择器用 Glide 加载图片
 */
public class GlideImageLoader implements ImageLoader {

	@Override
	public void displayImage(Activity activity, Context context, String path, ImageView imageView,
							 int width, int height) {
		// Scales to the requested width and height, center-crops to fill them, and ties the load
		// to the given context's lifecycle.
		Glide.with(context).load(path).override(width, height).centerCrop().into(imageView);
	}

	@Override
	public void clearMemoryCache() {
		// Glide 按界面生命周期管理内存缓存
	}
}
