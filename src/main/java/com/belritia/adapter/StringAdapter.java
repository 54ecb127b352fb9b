/*
 * Supplies one text row per StringInfo entry in the list given to the constructor, for an Android
 * list or grid widget. Callers move the highlight with setSelectedPosition, and the widget must
 * redraw for getView to show it. The highlight is drawn only when the adapter was built with type
 * 2; with any other type, rows keep the layout's own look.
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
import com.belritia.entity.StringInfo;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ArrayList<StringInfo> types;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectedPosition = -1;
	private int type;

	public StringAdapter(Context context, ArrayList<StringInfo> strings, int type) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.types = strings;
		this.type = type;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public StringInfo getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Each call inflates a new row, so nothing carries over from convertView. With type 2, the
	 * selected row gets the type_selected drawable and a selected, pressed title, and every other
	 * row gets a white background.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.cityortype_list_item_layout, null);
		holder.city_layout = (RelativeLayout) convertView.findViewById(R.id.city_layout);
		holder.tv_city = (TextView) convertView.findViewById(R.id.title);
		convertView.setTag(holder);
		StringInfo info = types.get(position);
		holder.tv_city.setText(info.getString());
		if (type == 2) {
			if (selectedPosition == position) {
				holder.city_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.type_selected));
				holder.tv_city.setSelected(true);
				holder.tv_city.setPressed(true);
			} else {
				holder.tv_city.setSelected(false);
				holder.tv_city.setPressed(false);
				holder.city_layout.setBackgroundColor(Color.WHITE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_city;
		RelativeLayout city_layout;
	}

}
