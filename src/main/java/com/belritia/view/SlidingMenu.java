/*
 * Horizontal scroll view whose single child holds a menu and then the content. On the first
 * measure it sets the menu to screen width minus 80dp and the content to the full screen width, so
 * scroll 0 shows the menu and scroll mMenuWidth hides it. isOpen records the last target and is
 * reapplied when the layout changes.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.view.ViewGroup;

/**
 * 侧滑菜单：内部一个横向布局，第一个子视图为菜单，第二个为内容。
 * 菜单宽度为屏幕宽度减去 80dp；toggle() 打开或关闭菜单，手指松开时按滑过的距离停在打开或关闭位置。
 */
public class SlidingMenu extends HorizontalScrollView {
	private int mMenuWidth;
	private boolean isOpen = false;
	/**
	 * Ensures the sizes are set once; it is set even when the wrapper has fewer than two children,
	 * in which case mMenuWidth stays 0.
	 */
	private boolean once = false;

	public SlidingMenu(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!once && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			ViewGroup wrapper = (ViewGroup) getChildAt(0);
			if (wrapper.getChildCount() >= 2) {
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				// A 1080-pixel screen at density 3 gives 1080 - 240 = 840.
				mMenuWidth = screenWidth - (int) (80 * getResources().getDisplayMetrics().density);
				android.view.View menu = wrapper.getChildAt(0);
				android.view.View content = wrapper.getChildAt(1);
				menu.getLayoutParams().width = mMenuWidth;
				content.getLayoutParams().width = screenWidth;
			}
			once = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only a layout whose bounds changed resets the scroll position, which follows isOpen.
		if (changed) {
			// 初始隐藏菜单
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// scrollX is how much of the menu is hidden; with 840 a release at 420 or more closes
			// and anything less opens. The superclass never sees the up, so a release always ends
			// at one of the two positions.
			if (getScrollX() >= mMenuWidth / 2) {
				closeMenu();
			} else {
				openMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu() {
		smoothScrollTo(0, 0);
		// isOpen changes as soon as the animation starts.
		isOpen = true;
	}

	private void closeMenu() {
		smoothScrollTo(mMenuWidth, 0);
		isOpen = false;
	}

	/** 打开或关闭菜单 */
	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}
}
