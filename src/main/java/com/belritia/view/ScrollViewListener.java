/*
 * Callback for a scroll view's position change, given the view and its new and old x and y
 * offsets.
 */
package com.belritia.view;

/**
 * MyScrollView 滚动监听
 */
public interface ScrollViewListener {
	void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
