/*
 * ScrollView that declines to intercept a drag once its total horizontal travel is greater than
 * its vertical travel, leaving the gesture to a child.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖直方向滑动的 ScrollView，横向滑动留给内部的 ViewPager 等
 */
public class ScrollViewExtend extends ScrollView {
	private float xDistance, yDistance, xLast, yLast;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The totals restart with each gesture.
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Each move adds the absolute size of its step, so back-and-forth motion counts too,
			// unlike a straight distance from the down point.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// E.g. steps of (10, 3) and (8, 4) total 18 against 7, so the child keeps the gesture.
			if (xDistance > yDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
