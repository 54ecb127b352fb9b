/*
 * Lists a shop's goods as rows of item_business_shop with title, price and a check box that
 * mirrors each item's getIsSelect. The box is display only: the screen's item click changes the
 * flag and redraws. The caller's list is held and read directly, so changes need
 * notifyDataSetChanged.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

/**
 * Goods of a shop to choose from: title, price and a check mark on the chosen row
 * (CommonListInfo isSelect; the screen keeps one row chosen).
 */
public class BusinessShopAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<CommonListInfo> infos;

	public BusinessShopAdapter(Context context, ArrayList<CommonListInfo> infos) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.item_business_shop, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.select = (CheckBox) convertView.findViewById(R.id.cb_select);
			// Neither clickable nor focusable, the box lets a tap reach the list row so the list's
			// item click fires.
			vh.select.setClickable(false);
			vh.select.setFocusable(false);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CommonListInfo info = infos.get(position);
		vh.title.setText(info.getTitle());
		// An empty price or the exact text "0" shows the fixed 面议 label; any other text, such as
		// "12.5", shows as the fullwidth yen sign plus "12.5", and "0.00" counts as a price.
		if (TextUtils.isEmpty(info.getPrice()) || info.getPrice().equals("0")) {
			vh.price.setText("面议");
		} else {
			vh.price.setText("\uffe5" + info.getPrice());
		}
		// Set on every call, recycled rows included, so a reused view never keeps the previous
		// row's mark.
		vh.select.setChecked(info.getIsSelect());
		return convertView;
	}

	class ViewHolder {
		TextView title, price;
		CheckBox select;
	}
}
