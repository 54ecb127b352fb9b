/*
 * Lists the type name of each TypeInfo, one row per entry, using the row layout
 * type_list_item_layout that RequiremensAdapter also uses.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

/**
 * Right column of the publish type screens: the subtypes of the type chosen on the left, one
 * name per row.
 */
public class RightListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TypeInfo> types;

	public RightListAdapter(Context c, ArrayList<TypeInfo> list) {
		mInflater = LayoutInflater.from(c);
		types = list;
	}

	public int getCount() {
		return types.size();
	}

	public TypeInfo getItem(int position) {
		return types.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_type;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_list_item_layout, null);
			tv_type = (TextView) convertView.findViewById(R.id.title);
			// The single TextView is stored as the tag, so reused rows skip the lookup.
			convertView.setTag(tv_type);
		} else {
			tv_type = (TextView) convertView.getTag();
		}
		// The text is set on every bind, so a recycled row always shows the name at its current
		// position.
		tv_type.setText(types.get(position).getTypeName());
		return convertView;
	}
}
