/*
 * Exposes the same wheel under a second package name; the subclass adds nothing and its three
 * constructors pass straight to com.fenbetec.select.WheelView.
 */
package com.belritia.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择控件：与 com.fenbetec.select.WheelView 是同一个控件
 */
public class WheelView extends com.fenbetec.select.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
