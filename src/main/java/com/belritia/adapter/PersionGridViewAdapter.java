/*
 * Grid cells for SubscriptionInfo records, each with two TextViews held in a ViewHolder tag. One
 * TextView gets the keywords and the other getModuleIdNume. The backing list can be replaced after
 * construction through setData.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.SubscriptionInfo;

import java.util.ArrayList;

/**
 * Grid of subscriptions: each cell shows the subscribed keywords and the module they belong to.
 * setData swaps the list; the caller then calls notifyDataSetChanged.
 */
public class PersionGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SubscriptionInfo> infos;

	public PersionGridViewAdapter(Context context, ArrayList<SubscriptionInfo> infos) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	/**
	 * Only the reference changes; getCount follows the new list at once, e.g. a list of 5 replaced
	 * by one of 3 makes it return 3 before any redraw.
	 */
	public void setData(ArrayList<SubscriptionInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public SubscriptionInfo getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.item_subscription_grid, null);
			vh = new ViewHolder();
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SubscriptionInfo info = infos.get(position);
		vh.tvName.setText(info.getKeywords());
		// Shows getModuleIdNume as returned; a null value leaves the cell's text empty.
		vh.tvType.setText(info.getModuleIdNume());
		return convertView;
	}

	class ViewHolder {
		TextView tvName, tvType;
	}
}
