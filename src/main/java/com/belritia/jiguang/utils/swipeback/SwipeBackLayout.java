/*
 * Lets the user swipe a screen away. A touch that starts inside the left edge strip is intercepted
 * once it moves, and the first child follows the finger to the right. On release or cancel, the
 * hosting Activity finishes if the child has travelled past half the layout's width; otherwise the
 * child snaps back.
 */
package com.belritia.jiguang.utils.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 滑动退出布局：从左边缘向右拖动内容，超过一半宽度松手即结束所在的 Activity，否则弹回
 */
public class SwipeBackLayout extends FrameLayout {
	private float downX;
	private boolean dragging;

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The edge strip is 20 dp wide, so at density 3 it is 60 px.
	 */
	private int edgeSize() {
		return (int) (20 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = downX < edgeSize();
		}
		// Only a move is intercepted, so a plain tap near the edge still reaches the children.
		return dragging && ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging || getChildCount() == 0) {
			return super.onTouchEvent(ev);
		}
		View content = getChildAt(0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Clamped at 0, so dragging left of the start never moves the content past its place.
			content.setTranslationX(Math.max(0, ev.getX() - downX));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (content.getTranslationX() > getWidth() / 2f && getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			} else {
				content.setTranslationX(0);
			}
			return true;
		}
		return true;
	}
}
