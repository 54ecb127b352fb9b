/*
 * Image view that clips its drawing to a rounded rectangle filling its bounds, with the corner
 * radius set by setRoundness.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按圆角半径（roundness，像素）裁剪显示
 */
public class RoundedCornerImageView extends ImageView {
	/**
	 * Corner radius in pixels; the default 0 draws the image unclipped.
	 */
	private float roundness;
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRoundness(float roundness) {
		this.roundness = roundness;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no radius or no size, the image is drawn as a plain ImageView with no clipping.
		if (roundness <= 0 || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		mPath.reset();
		mRect.set(0, 0, getWidth(), getHeight());
		// The same radius is used for x and y, giving circular corners; the path and rectangle are
		// reused on each draw.
		mPath.addRoundRect(mRect, roundness, roundness, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
