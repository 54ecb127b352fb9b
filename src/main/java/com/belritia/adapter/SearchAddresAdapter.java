/*
 * Lists PoiInfo results from the Baidu map SDK, binding each entry's public name and address
 * fields to two text views kept in a ViewHolder on the row.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.belritia.app.R;

import java.util.List;

/**
 * Places found by a map keyword search: name on the first line, address on the second.
 */
public class SearchAddresAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The list is held by reference, so changes made to it show after notifyDataSetChanged.
	 */
	private List<PoiInfo> infos;

	public SearchAddresAdapter(Context context, List<PoiInfo> infos) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public PoiInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_address, null);
			vh = new ViewHolder();
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Both fields are rebound on each call, so recycled rows carry nothing over from the place
		// they showed before.
		PoiInfo info = infos.get(position);
		vh.tvName.setText(info.name);
		vh.tvAddress.setText(info.address);
		return convertView;
	}

	class ViewHolder {
		TextView tvName, tvAddress;
	}
}
