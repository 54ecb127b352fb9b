/*
 * Grid layout manager whose vertical scrolling can be switched off with setScrollEnabled.
 */
package com.belritia.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可关闭竖直滚动的 GridLayoutManager（嵌在 ScrollView 中的图片网格）
 */
public class ScrollGridLayoutManager extends GridLayoutManager {
	private boolean isScrollEnabled = true;

	public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	public void setScrollEnabled(boolean flag) {
		this.isScrollEnabled = flag;
	}

	@Override
	public boolean canScrollVertically() {
		// Both conditions must hold: false blocks vertical scrolling, and a horizontal grid stays
		// non-vertical whatever the flag.
		return isScrollEnabled && super.canScrollVertically();
	}
}
