/*
 * Draws a vertical strip of 27 labels, the letters A to Z and then "#", each in an equal band, and
 * reports the label under the finger as a touch moves across them. dispatchTouchEvent maps the
 * touch Y to a band index and stores it in choose, and onDraw uses choose to colour that label;
 * lifting or cancelling resets choose to -1 so no label stays highlighted.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：按下或滑过某个字母时通知 OnTouchingLetterChangedListener
 */
public class SideBar extends View {
	/**
	 * Array order is band order from top to bottom, so an index into this array is also a band
	 * index computed from the touch Y.
	 */
	private static final String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * Band index of the highlighted label, or -1 for none; comparing against it also stops repeat
	 * callbacks while the finger stays inside one band.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division, so leftover pixels at the bottom get no band: a height of 550 gives 20
		// per band and 10 spare pixels.
		int singleHeight = height / b.length;
		// Text is 70% of the band height, with a floor of 1 so a very short view never asks for
		// size 0.
		paint.setTextSize(Math.max(1, singleHeight * 0.7f));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			float xPos = width / 2f - paint.measureText(b[i]) / 2;
			// The baseline sits at the bottom edge of band i, so label i is drawn inside its own
			// band.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Proportional mapping from Y to band: Y 270 in a 540-pixel view gives 0.5 * 27 = 13.5,
		// truncated to 13, which is "N".
		final int c = (int) (event.getY() / getHeight() * b.length);
		// The release is handled before the band check, so it clears the highlight wherever the
		// finger was lifted.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
			return true;
		}
		// The listener fires only when the band changes and c lies within 0 to 26.
		if (choose != c && c >= 0 && c < b.length) {
			choose = c;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
			}
			invalidate();
		}
		// Every event is consumed, including the down, so this view keeps receiving the rest of
		// the gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
