/*
 * Pages through the MyGridView list passed to the constructor. It adds the grid at a position to
 * the pager when asked and removes it when the pager drops that page. The grids live as long as
 * the list, so a page comes back with its old state.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.belritia.view.MyGridView;

import java.util.ArrayList;

/**
 * Pager over the menu pages of a category screen (one grid per page, see AppAdapter).
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private ArrayList<MyGridView> pageViews;

	public MyViewPagerAdapter(Context context, ArrayList<MyGridView> pageViews) {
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
		// A grid may still sit in a container from an earlier pass. It is detached first because a
		// View that has a parent cannot be added again.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
