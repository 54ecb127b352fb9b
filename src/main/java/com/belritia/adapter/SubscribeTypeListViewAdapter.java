/*
 * Shows the getOtherName text of each SubscribeTypeInfo as one row of the show_type_listview_item
 * layout, reusing rows with the TextView stored as their tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.SubscribeTypeInfo;

import java.util.ArrayList;

/**
 * Types offered by the subscription type popup, one name (otherName) per row, in the row of
 * MyShowTypeListViewAdapter.
 */
public class SubscribeTypeListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SubscribeTypeInfo> types;

	public SubscribeTypeListViewAdapter(Context context, ArrayList<SubscribeTypeInfo> types) {
		mInflater = LayoutInflater.from(context);
		// The list is held by reference, so getCount reflects its size at the moment the list view
		// asks.
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public SubscribeTypeInfo getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.show_type_listview_item, null);
			tv = (TextView) convertView.findViewById(R.id.tv_show);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		// Rebound on every call, so a recycled row shows the name at its new position.
		tv.setText(types.get(position).getOtherName());
		return convertView;
	}
}
