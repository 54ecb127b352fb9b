/*
 * Maps an array of drawable resource ids to grid cells. getItem returns the id boxed as Integer,
 * and getView sets that id on the single ImageView kept in each cell's tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belritia.app.R;

/**
 * Grid of picture tiles: cell n shows drawable images[n] (the market tiles of the publish page).
 */
public class MainGridlistAdaptet extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The array order is the cell order, and its length is the cell count.
	 */
	private int[] images;

	public MainGridlistAdaptet(Context context, int[] images) {
		mInflater = LayoutInflater.from(context);
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Integer getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView pic;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pic_list_item_layout, null);
			pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(pic);
		} else {
			pic = (ImageView) convertView.getTag();
		}
		// Set on every bind so a recycled cell drops the picture of its previous position.
		pic.setImageResource(images[position]);
		return convertView;
	}
}
