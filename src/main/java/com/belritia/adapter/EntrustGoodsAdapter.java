/*
 * Shows the goods of an order as item_entrust_goods rows: title, quantity behind an x and price
 * behind a yen sign, each taken from one OrderInfo. Rows are recycled through a ViewHolder in the
 * tag, and the list passed in is read directly on every call.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

/**
 * Goods of an errand (purchase on behalf) order: name, quantity and unit price per row.
 */
public class EntrustGoodsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<OrderInfo> goods;

	public EntrustGoodsAdapter(Context context, ArrayList<OrderInfo> goods) {
		mInflater = LayoutInflater.from(context);
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public OrderInfo getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow rows, not particular goods, once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_entrust_goods, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.num = (TextView) convertView.findViewById(R.id.tv_num);
			vh.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		OrderInfo info = goods.get(position);
		vh.title.setText(info.getTitle());
		// A quantity of 3 shows as "x3" and a price of 12.5 as "¥12.5".
		vh.num.setText("x" + info.getQuantity());
		vh.price.setText("¥" + info.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView title, num, price;
	}
}
