/*
 * Lists DetailInfo records as rows. Each row's ViewHolder is built once at inflation and reused
 * through the view tag. Every bind copies title, price, condition, date and second from the record
 * at that position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.DetailInfo;

import java.util.ArrayList;

/**
 * Locked funds (money held for open orders): one DetailInfo per row with title, amount, state,
 * date and time, in the fund record row of MoneyDetailsAdapter.
 */
public class MoneySuodingAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference; positions index straight into it, so a change to the list must be
	 * followed by a notify before the list view asks for rows again.
	 */
	private ArrayList<DetailInfo> infos;

	public MoneySuodingAdapter(Context context, ArrayList<DetailInfo> infos) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public DetailInfo getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.money_item_layout, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.state = (TextView) convertView.findViewById(R.id.state);
			vh.date = (TextView) convertView.findViewById(R.id.tv_date);
			vh.second = (TextView) convertView.findViewById(R.id.tv_second);
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DetailInfo info = infos.get(position);
		vh.title.setText(info.getTitle());
		vh.price.setText(info.getPrice());
		// The state column shows the record's condition text as given, with no mapping.
		vh.state.setText(info.getCondition());
		vh.date.setText(info.getDate());
		vh.second.setText(info.getSecond());
		// Every row gets the same fixed icon whatever the record's type, unlike the type-based
		// choice in MoneyExpandableAdapter. Setting it on each bind still replaces a recycled
		// row's image.
		Glide.with(mContext).load(R.drawable.fund_expend_ic3).into(vh.img);
		return convertView;
	}

	class ViewHolder {
		TextView title, price, state, date, second;
		ImageView img;
	}
}
