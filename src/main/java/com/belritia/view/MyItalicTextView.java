/*
 * Text view that draws its content rotated 45 degrees counterclockwise about its center.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倾斜显示的文字（如折扣角标）
 */
public class MyItalicTextView extends TextView {

	public MyItalicTextView(Context context) {
		super(context);
	}

	public MyItalicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyItalicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving and restoring confines the rotation to this text; the measured size is unchanged
		// by it.
		canvas.save();
		canvas.rotate(-45, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
