/*
 * Fills one row per tracking step with the station text and time from the LogisticsInfo at that
 * position, and reuses rows through a ViewHolder kept as the view's tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.LogisticsInfo;

import java.util.ArrayList;

/**
 * Tracking steps of a shipment in the order the carrier reports them: where the parcel was
 * (AcceptStation) and when (AcceptTime).
 */
public class QueryLogisticsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<LogisticsInfo> infos;

	public QueryLogisticsAdapter(Context context, ArrayList<LogisticsInfo> infos) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public LogisticsInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Views are looked up only when a row is first inflated; recycled rows take the holder
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_logistics, null);
			vh = new ViewHolder();
			vh.station = (TextView) convertView.findViewById(R.id.tv_content);
			vh.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		LogisticsInfo info = infos.get(position);
		// Both texts are set on every bind, so a recycled row never keeps the previous step's
		// values.
		vh.station.setText(info.getAcceptStation());
		vh.time.setText(info.getAcceptTime());
		return convertView;
	}

	class ViewHolder {
		TextView station, time;
	}
}
