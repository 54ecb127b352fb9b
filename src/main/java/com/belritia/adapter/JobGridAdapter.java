/*
 * Shows a list of TypeInfo categories as grid cells. Each cell holds only a title TextView, found
 * once at inflation and kept as the view's tag, and its text is the type name at that position.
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
 * Grid of job categories, one name per cell.
 */
public class JobGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TypeInfo> types;

	public JobGridAdapter(Context context, ArrayList<TypeInfo> types) {
		mInflater = LayoutInflater.from(context);
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public TypeInfo getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.near_gv3_item_layout, null);
			tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			// The tag holds the TextView itself, not a holder object, so the reuse branch casts
			// the tag straight back to TextView.
			convertView.setTag(tvTitle);
		} else {
			tvTitle = (TextView) convertView.getTag();
		}
		tvTitle.setText(types.get(position).getTypeName());
		return convertView;
	}
}
