/*
 * Re-exposes the parent rounded-corner image view under this package; each of the three
 * constructors forwards its arguments unchanged to the matching parent constructor and adds no
 * behavior.
 */
package com.belritia.developer.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片：与 com.belritia.view.RoundedCornerImageView 是同一个控件
 */
public class RoundedCornerImageView extends com.belritia.view.RoundedCornerImageView {

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
