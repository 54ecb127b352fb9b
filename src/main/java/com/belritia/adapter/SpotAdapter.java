/*
 * Shows each string of the list as one tag in the item_spot layout, in list order.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;

import java.util.ArrayList;

/**
 * Highlights of a resume shown as tags, one per string.
 */
public class SpotAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> spots;

	public SpotAdapter(Context context, ArrayList<String> spots) {
		mInflater = LayoutInflater.from(context);
		this.spots = spots;
	}

	@Override
	public int getCount() {
		return spots.size();
	}

	@Override
	public String getItem(int position) {
		return spots.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_spot, null);
			tv = (TextView) convertView.findViewById(R.id.tv_content);
			// The single TextView is the row's tag, so reuse needs no holder class.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		// Set on every bind, so recycled rows always show the string at their current position.
		tv.setText(spots.get(position));
		return convertView;
	}
}
