/*
 * Plain TextView subclass that adds only the three standard constructors, so it displays and
 * measures text exactly as TextView does.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图文混排的文字区（语音助手的回答），文字可含图文混排的富文本
 */
public class MixtureTextView extends TextView {

	public MixtureTextView(Context context) {
		super(context);
	}

	public MixtureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MixtureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
