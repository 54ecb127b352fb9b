/*
 * Shows type names in a list and highlights at most one row, the one whose position equals
 * selectedPosition. getView applies the highlight as it binds each row, so a new selection needs
 * setSelectedPosition followed by notifyDataSetChanged.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

/**
 * Left column of the publish type screens: one row per top-level type. The row at
 * selectedPosition is highlighted; -1 highlights none.
 */
public class PublishTypeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TypeInfo> types;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectedPosition = -1;

	public PublishTypeAdapter(Context c, ArrayList<TypeInfo> list) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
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

	/**
	 * The highlight shows after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_list_item2_layout, null);
			holder = new ViewHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.title);
			holder.layout_type = (RelativeLayout) convertView.findViewById(R.id.type_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_type.setText(types.get(position).getTypeName());
		// Both branches set the background and the selected state, so a recycled row that was
		// highlighted is reset when it is bound to another position. With selectedPosition 2, row
		// 2 gets R.drawable.type_selected and every other row gets a white background.
		if (selectedPosition == position) {
			holder.layout_type.setBackgroundResource(R.drawable.type_selected);
			holder.tv_type.setSelected(true);
		} else {
			holder.layout_type.setBackgroundColor(Color.WHITE);
			holder.tv_type.setSelected(false);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_type;
		RelativeLayout layout_type;
	}
}
