/*
 * Binds row i to the i-th entries of three arrays: picture resource ids[i], title titles[i] and
 * text detail[i]. getCount uses titles.length, so the row count comes from titles alone.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * Goods categories of the shopping page: row i shows picture ids[i], title titles[i] and the
 * sample goods detail[i] (three parallel arrays of equal length).
 */
public class ShopMenuAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] titles;
	private String[] detail;
	private int[] ids;

	/**
	 * Arrays are kept by reference. detail and ids need at least titles.length entries, otherwise
	 * getView throws ArrayIndexOutOfBoundsException for the rows past their end.
	 */
	public ShopMenuAdapter(Context context, String[] titles, String[] detail, int[] ids) {
		mInflater = LayoutInflater.from(context);
		this.titles = titles;
		this.detail = detail;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public String getItem(int position) {
		// Only the title is returned as the item.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shop_menu, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.detail = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each bind sets the picture, title and text, so a reused row shows only the current
		// position's values.
		vh.img.setImageResource(ids[position]);
		vh.title.setText(titles[position]);
		vh.detail.setText(detail[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title, detail;
	}
}
