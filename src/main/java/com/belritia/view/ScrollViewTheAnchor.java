/*
 * Ties two tab bars to anchor views inside an ObservableScrollView. A tap on either bar
 * smooth-scrolls to that tab's anchor. Each scroll change selects, on both bars, the last anchor
 * whose top is at or above the scroll position plus offset. isTabClick keeps selections made in
 * code from starting scrolls, and scrollTarget keeps scroll updates from changing the tab while a
 * tap-driven scroll is still on its way.
 */
package com.belritia.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 锚点导航：页面内的标签栏（insideTab）滚出顶部后显示顶部固定的标签栏（outsideTab）；
 * 点击标签滚动到对应锚点视图，滚动时选中当前所在锚点的标签。offsetDp 为顶部标签栏所占高度（dp）。
 */
public class ScrollViewTheAnchor implements ObservableScrollViewListener {
	private final TabLayout insideTab;
	private final TabLayout outsideTab;
	private final ObservableScrollView scrollView;
	private final ArrayList<TextView> anchors;
	private final int offset;
	/** 点击标签引起的滚动中，不根据滚动位置改选标签 */
	private boolean isTabClick = false;
	/** 点击标签引起的平滑滚动的目标位置（到达后留到再次滚动离开），无时为 -1 */
	private int scrollTarget = -1;

	public ScrollViewTheAnchor(TabLayout insideTab, TabLayout outsideTab, ObservableScrollView scrollView,
			ArrayList<TextView> anchors, Context context, int offsetDp) {
		this.insideTab = insideTab;
		this.outsideTab = outsideTab;
		this.scrollView = scrollView;
		this.anchors = anchors;
		// E.g. 48 dp at density 2 gives a 96 px offset.
		this.offset = (int) (offsetDp * context.getResources().getDisplayMetrics().density);
		outsideTab.setVisibility(View.GONE);
		TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				// Mirrors the choice on the other bar first; that selection re-enters this
				// listener with isTabClick set, so it returns before scrolling again.
				selectTab(position);
				if (isTabClick) {
					return;
				}
				if (position < ScrollViewTheAnchor.this.anchors.size()) {
					isTabClick = true;
					int y = ScrollViewTheAnchor.this.anchors.get(position).getTop() - offset;
					ObservableScrollView sv = ScrollViewTheAnchor.this.scrollView;
					View child = sv.getChildAt(0);
					// The largest scroll is the content height minus the visible height inside the
					// padding; e.g. content 3000 and view 1000 with no padding give 2000, so the
					// target is clamped to 0..2000.
					int max = child == null ? 0 : Math.max(0,
							child.getHeight() - (sv.getHeight() - sv.getPaddingTop() - sv.getPaddingBottom()));
					int target = Math.min(Math.max(0, y), max);
					// If the view is already at the target, no scroll events will follow, so no
					// target is kept.
					scrollTarget = target == sv.getScrollY() ? -1 : target;
					sv.smoothScrollTo(0, target);
					// smoothScrollTo usually returns before the scroll ends, so scroll events
					// after this point are held back by scrollTarget instead of this flag.
					isTabClick = false;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Tapping the tab that is already selected scrolls to its anchor again.
				onTabSelected(tab);
			}
		};
		insideTab.addOnTabSelectedListener(tabListener);
		outsideTab.addOnTabSelectedListener(tabListener);
		scrollView.setScrollViewListener(this);
	}

	private void selectTab(int position) {
		boolean old = isTabClick;
		// Setting the flag stops the selections made here from scrolling; the old value is
		// restored so the tap handler's own setting is kept.
		isTabClick = true;
		if (insideTab.getSelectedTabPosition() != position && insideTab.getTabAt(position) != null) {
			insideTab.getTabAt(position).select();
		}
		if (outsideTab.getSelectedTabPosition() != position && outsideTab.getTabAt(position) != null) {
			outsideTab.getTabAt(position).select();
		}
		isTabClick = old;
	}

	@Override
	public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
		// The fixed bar shows once the scroll passes the inner bar's top.
		outsideTab.setVisibility(y > insideTab.getTop() ? View.VISIBLE : View.GONE);
		if (scrollTarget >= 0) {
			// Tab selection is left alone on reaching the target or while moving toward it (y and
			// the target on the same side of oldy, e.g. oldy 500, y 600, target 1200); once at the
			// target, the next scroll that leaves it clears scrollTarget.
			if (y == scrollTarget || (y - oldy) * (scrollTarget - oldy) > 0) {
				return;
			}
			scrollTarget = -1;
		}
		if (isTabClick) {
			return;
		}
		int current = 0;
		for (int i = 0; i < anchors.size(); i++) {
			// The last anchor that passes wins, e.g. tops 0, 800 and 1600 with offset 96 and y 750
			// select index 1; index 0 is used when none pass.
			if (y + offset >= anchors.get(i).getTop()) {
				current = i;
			}
		}
		selectTab(current);
	}
}
