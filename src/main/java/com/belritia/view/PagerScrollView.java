/*
 * ScrollView that leaves horizontal drags to its children: it declines to intercept a move whose
 * horizontal distance from the down point is greater than the vertical one.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 内含左右翻页内容的 ScrollView：横向滑动不拦截
 */
public class PagerScrollView extends ScrollView {
	private float downX, downY;

	public PagerScrollView(Context context) {
		super(context);
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down point is kept so each later move is measured from where the gesture began.
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: down at (100, 200), move to (160, 220) gives 60 > 20, so false leaves the
			// gesture to the child; otherwise ScrollView decides as usual.
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
