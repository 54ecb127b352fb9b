/*
 * Binds OrderInfo entries to subscription rows, filling in default texts when fields are empty.
 * The two action labels under R.id.edit and R.id.type are set once at inflation, since they are
 * the same on every row. The five data fields live in a ViewHolder and are rebound on each call.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

/**
 * The user's subscriptions for ActionSlideExpandableListView: keywords, module and category,
 * area, price range and the number of matching items. The toggle (expandable_toggle_button)
 * opens the actions R.id.edit and R.id.type, which the list reports to the screen.
 */
public class SubscribeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<OrderInfo> infos;

	public SubscribeAdapter(Context context, ArrayList<OrderInfo> infos) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public OrderInfo getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.item_subscribe, null);
			vh = new ViewHolder();
			vh.keywords = (TextView) convertView.findViewById(R.id.title);
			vh.type = (TextView) convertView.findViewById(R.id.tv_type);
			vh.area = (TextView) convertView.findViewById(R.id.area);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.num = (TextView) convertView.findViewById(R.id.tv_num);
			((TextView) convertView.findViewById(R.id.edit)).setText("编辑");
			((TextView) convertView.findViewById(R.id.type)).setText("查看商机");
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		OrderInfo info = infos.get(position);
		// A null or empty keyword shows "全部" instead.
		vh.keywords.setText(TextUtils.isEmpty(info.getKeywords()) ? "全部" : info.getKeywords());
		// The module name, or "" when null, followed by a space and the category when there is
		// one. Module "A" with category "B" gives "A B"; a null module with category "B" gives "
		// B".
		String type = info.getModuleName() == null ? "" : info.getModuleName();
		if (!TextUtils.isEmpty(info.getCatname())) {
			type = type + " " + info.getCatname();
		}
		vh.type.setText(type);
		vh.area.setText(info.getAreaName());
		// An empty price falls back to "不限" and an empty count to "0", so recycled rows never keep
		// a previous value.
		vh.price.setText(TextUtils.isEmpty(info.getPrice()) ? "不限" : info.getPrice());
		vh.num.setText(TextUtils.isEmpty(info.getNum()) ? "0" : info.getNum());
		return convertView;
	}

	class ViewHolder {
		TextView keywords, type, area, price, num;
	}
}
