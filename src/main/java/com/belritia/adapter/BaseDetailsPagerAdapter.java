/*
 * Serves prebuilt page views to a ViewPager; each page's key object is the View itself, which
 * isViewFromObject compares by identity.
 */
package com.belritia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Picture pager of a details screen: page i is pageViews.get(i), built and wired by BaseDetails.
 */
public class BaseDetailsPagerAdapter extends PagerAdapter {
	private ArrayList<View> pageViews;

	public BaseDetailsPagerAdapter(ArrayList<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		// A view may still be attached from an earlier use, and addView throws for a child that
		// already has a parent, so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in pageViews to be added again.
		container.removeView((View) object);
	}
}
