/*
 * ImageView that clips its image to a circle and draws two ring borders around it. The size
 * defaults to 50 dp each way unless a positive pixel value is set through setDefaultWidth or
 * setDefaultHeight, and resolveSize lets the parent's measure spec limit it. Each border is 2 dp
 * wide; the image circle is inset by two borders, and the two rings fill that gap out to the edge.
 */
package com.belritia.baidu.mapapi.clusterutil.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 地图上的圆形头像：按默认宽高显示，圆形裁剪，外圈两道边框（内、外两种颜色）
 */
public class MapImageView extends ImageView {
	private int defaultWidth;
	private int defaultHeight;
	private int borderInsideColor = Color.WHITE;
	private int borderOutsideColor = Color.WHITE;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public MapImageView(Context context) {
		super(context);
	}

	public MapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultWidth(int defaultWidth) {
		this.defaultWidth = defaultWidth;
		requestLayout();
	}

	public void setDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
		requestLayout();
	}

	public void setBorderInsideColor(int color) {
		this.borderInsideColor = color;
		invalidate();
	}

	public void setBorderOutsideColor(int color) {
		this.borderOutsideColor = color;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 3 the default is 150 px.
		int size = (int) (50 * getResources().getDisplayMetrics().density);
		int w = defaultWidth > 0 ? defaultWidth : size;
		int h = defaultHeight > 0 ? defaultHeight : size;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Nothing is drawn before layout gives a size, which avoids a negative radius.
		if (w == 0 || h == 0) {
			return;
		}
		// For 150 × 150 at density 3: border 6, radius 75, clip radius 63; the inner ring at 66
		// covers 63–69 and the outer ring at 72 covers 69–75, so the rings meet with no gap.
		float border = 2 * getResources().getDisplayMetrics().density;
		float radius = Math.min(w, h) / 2f;
		mPath.reset();
		mPath.addCircle(w / 2f, h / 2f, radius - 2 * border, Path.Direction.CW);
		// save and restore limit the clip to the image, so the rings drawn afterwards are not cut
		// off.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(border);
		mPaint.setColor(borderInsideColor);
		canvas.drawCircle(w / 2f, h / 2f, radius - 1.5f * border, mPaint);
		mPaint.setColor(borderOutsideColor);
		canvas.drawCircle(w / 2f, h / 2f, radius - 0.5f * border, mPaint);
	}
}
