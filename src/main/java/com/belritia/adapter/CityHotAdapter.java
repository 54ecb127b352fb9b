/*
 * Shows a fixed array of hot city names as cells of item_city_hot, and getItem returns the name at
 * a position for the screen's click handling. Each cell's TextView is itself stored as the view
 * tag, so no holder class is needed.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * Grid of hot city names at the top of the city chooser.
 */
public class CityHotAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] cities;

	public CityHotAdapter(Context context, String[] cities) {
		mInflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.length;
	}

	@Override
	public String getItem(int position) {
		return cities[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_city_hot, null);
			tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(tvName);
		} else {
			// The cast relies on every recycled view having come from this adapter with a TextView
			// as its tag.
			tvName = (TextView) convertView.getTag();
		}
		tvName.setText(cities[position]);
		return convertView;
	}
}
