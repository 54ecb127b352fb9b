/*
 * Image view that clips its drawing to the largest circle centred in its bounds.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：按控件内切圆裁剪显示
 */
public class RoundImageView extends ImageView {
	private final Path mPath = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Nothing is drawn until the view has a size.
		if (w == 0 || h == 0) {
			return;
		}
		mPath.reset();
		// The radius is half the shorter side: a 100 by 60 view gets a circle of radius 30 centred
		// at (50, 30).
		mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		canvas.save();
		// save and restore keep the clip limited to the image drawing.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
