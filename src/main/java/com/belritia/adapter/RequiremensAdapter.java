/*
 * Shows each string of the list as the text of one row, in list order.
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
 * List of plain type names (one row per string), in the type row of the publish type screens.
 */
public class RequiremensAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> names;

	public RequiremensAdapter(Context context, ArrayList<String> names) {
		mInflater = LayoutInflater.from(context);
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public String getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so an entry's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_list_item_layout, null);
			tv = (TextView) convertView.findViewById(R.id.title);
			// The row has a single text view, so the view itself serves as the tag instead of a
			// holder object, and getView reads it back on reuse.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(names.get(position));
		return convertView;
	}
}
