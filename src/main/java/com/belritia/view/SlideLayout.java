/*
 * Lays out a row whose first child is the content and whose second is a menu placed just right of
 * it, then scrolls the whole layout horizontally between 0, closed, and menuWidth, open.
 * onInterceptTouchEvent decides when a horizontal drag is taken from the children, onTouchEvent
 * moves the view with the finger within that range, and on release openMenu or closeMenu starts a
 * Scroller animation that computeScroll advances frame by frame. The listener gets onMove during a
 * horizontal drag and onOpen or onClose when a snap starts.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可左滑出菜单的行：第一个子视图为内容，第二个为菜单（排在内容右侧）。
 * 左滑超过菜单宽度一半松手即打开，否则关闭；滑动时通知 onMove，打开、关闭时通知 onOpen、onClose。
 */
public class SlideLayout extends FrameLayout {
	/**
	 * Set in onFinishInflate from the first child; if it is missing, onLayout skips placing the
	 * menu.
	 */
	private View contentView;
	private View menuView;
	/**
	 * Measured menu width, read on each layout; it bounds scrollX, and stays 0 until the first
	 * layout.
	 */
	private int menuWidth;
	/**
	 * startX is the X of the last event, for step-by-step scrolling; downX and downY hold the
	 * gesture start, for direction tests.
	 */
	private float startX, downX, downY;
	private final Scroller scroller;
	private OnStateChangeListener onStateChangeListener;

	public SlideLayout(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child order is required: index 0 must be the content and index 1 the menu.
		contentView = getChildAt(0);
		menuView = getChildAt(1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (contentView != null && menuView != null) {
			menuWidth = menuView.getMeasuredWidth();
			int w = contentView.getMeasuredWidth();
			// Puts the menu right of the content, outside the visible area until scrolled: content
			// 1080 wide and menu 240 gives a menu at x 1080 to 1320.
			menuView.layout(w, 0, w + menuWidth, menuView.getMeasuredHeight());
		}
	}

	/** The menu beside the content scrolls in from the right, and back out. */
	@Override
	public boolean canScrollHorizontally(int direction) {
		// At scrollX 0 only a positive direction reports true; at menuWidth only a negative one
		// does.
		return direction > 0 ? getScrollX() < menuWidth : getScrollX() > 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start is recorded here too because, when a child consumes the down, onTouchEvent
			// of this layout never sees it.
			startX = downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag is taken over only when horizontal movement exceeds 8 pixels and also
			// exceeds the vertical movement; taps and mostly vertical moves stay with the
			// children.
			if (Math.abs(event.getX() - downX) > 8 && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = downX = event.getX();
			downY = event.getY();
			// Claiming the down means later events of this gesture come here when no child has
			// taken it.
			return true;
		case MotionEvent.ACTION_MOVE:
			float endX = event.getX();
			// A finger moving left makes startX - endX positive and reveals the menu: scrollX 100,
			// startX 500 and endX 460 give 140, then clamped to 0 through menuWidth.
			int toScrollX = (int) (getScrollX() + startX - endX);
			toScrollX = Math.max(0, Math.min(menuWidth, toScrollX));
			scrollTo(toScrollX, getScrollY());
			// startX advances with each move so each step applies only the newest delta.
			startX = endX;
			if (Math.abs(endX - downX) > Math.abs(event.getY() - downY)) {
				// Once the drag is mainly horizontal, the parent is stopped from intercepting for
				// the rest of this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				if (onStateChangeListener != null) {
					onStateChangeListener.onMove(this);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With menuWidth 240 the half is 120: scrollX 121 opens and scrollX 120 closes.
			if (getScrollX() > menuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void openMenu() {
		// Animates from the current offset to menuWidth; the listener is told when the animation
		// starts, not when it ends.
		scroller.startScroll(getScrollX(), getScrollY(), menuWidth - getScrollX(), 0);
		invalidate();
		if (onStateChangeListener != null) {
			onStateChangeListener.onOpen(this);
		}
	}

	/** 关闭菜单 */
	public void closeMenu() {
		// A negative distance equal to the current offset animates back to 0.
		scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), 0);
		invalidate();
		if (onStateChangeListener != null) {
			onStateChangeListener.onClose(this);
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the Scroller is still running, each frame applies its position and invalidates
		// again to request the next frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.onStateChangeListener = listener;
	}

	public interface OnStateChangeListener {
		void onOpen(SlideLayout layout);

		void onMove(SlideLayout layout);

		void onClose(SlideLayout layout);
	}
}
