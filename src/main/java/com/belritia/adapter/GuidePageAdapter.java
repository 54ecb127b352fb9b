package com.belritia.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager over ready-made page views (banner pictures, guide pages). Page i is pageViews.get(i);
 * the views are built and wired by the caller, the adapter only adds and removes them.
 */
public class GuidePageAdapter extends PagerAdapter {
	private ArrayList<View> pageViews;

	/**
	 * @param pageViews the pages, in order
	 * @param handler   the caller's handler that built the pages; the pager posts nothing to it
	 */
	public GuidePageAdapter(ArrayList<View> pageViews, Handler handler) {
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
