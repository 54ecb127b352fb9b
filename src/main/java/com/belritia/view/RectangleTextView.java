/*
 * Text view that paints a fill colour behind its text and outlines its bounds with a 1 dp stroke
 * in the current text colour.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带矩形边框的文字（边框颜色同文字颜色）
 */
public class RectangleTextView extends TextView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int backColor = Color.TRANSPARENT;

	public RectangleTextView(Context context) {
		super(context);
	}

	public RectangleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RectangleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Fills the rectangle with this colour (the border stays the text colour). */
	public void setBackcolor(int color) {
		backColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fill goes first so the text is drawn over it; the default transparent colour leaves
		// the view's own background showing.
		canvas.drawColor(backColor);
		super.onDraw(canvas);
		mPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 1 dp wide, e.g. 3 px at density 3, and its colour follows text colour
		// changes on each draw.
		mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		mPaint.setColor(getCurrentTextColor());
		// A stroke is centred on its path, so insetting by half the width keeps the whole line
		// inside the view; e.g. a width of 3 gives an inset of 1.5.
		float half = mPaint.getStrokeWidth() / 2;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
	}
}
