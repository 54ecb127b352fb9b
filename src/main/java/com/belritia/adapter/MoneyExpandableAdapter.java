/*
 * Presents month headers with their fund records beneath; months and rows are parallel lists
 * matched by index. Each child row is filled from its DetailInfo, and its icon is chosen from the
 * record's module id and type text. The type field then picks the expense or income variant of
 * that icon. Groups past the end of rows report no children, so months may be longer than rows.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.DetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fund records grouped by month: group i is months.get(i), its rows are rows.get(i). type 1 lists
 * expenses (fund_expend icons), 2 income (fund_incom icons); the icon follows the record type as
 * in MoneyDetailsAdapter.
 */
public class MoneyExpandableAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> months;
	/**
	 * rows.get(i) belongs to months.get(i). An inner list may be empty but not null, because
	 * getChildrenCount calls size on it.
	 */
	private ArrayList<List<DetailInfo>> rows;
	/**
	 * 1 picks the expense icons and any other value picks the income icons. Only 2 also sends type
	 * text 充值 to icon 5.
	 */
	private int type;

	public MoneyExpandableAdapter(Context context, ArrayList<String> months,
			ArrayList<List<DetailInfo>> rows, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.months = months;
		this.rows = rows;
		this.type = type;
	}

	@Override
	public int getGroupCount() {
		return months.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupPosition < rows.size() ? rows.get(groupPosition).size() : 0;
	}

	@Override
	public String getGroup(int groupPosition) {
		return months.get(groupPosition);
	}

	@Override
	public DetailInfo getChild(int groupPosition, int childPosition) {
		return rows.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the lists change, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group views are recycled but keep no tag, so the month TextView is looked up again on
		// every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.money_details_list_item_layout, null);
		}
		TextView month = (TextView) convertView.findViewById(R.id.month);
		month.setText(months.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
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
		DetailInfo info = getChild(groupPosition, childPosition);
		vh.date.setText(info.getDate());
		vh.second.setText(info.getSecond());
		vh.title.setText(info.getTitle());
		vh.price.setText(info.getPrice());
		vh.state.setText(info.getCondition());
		// A null type becomes empty text so the equals tests below cannot throw. Such a record
		// gets the default icon unless its module id is 25.
		String kind = info.getType() == null ? "" : info.getType();
		int icon;
		// Tests run top to bottom and the first match wins, so module id 25 beats any type text.
		// Example: type text 充值 under type 2 reaches the fourth branch and gets fund_incom_ic5.
		// Under type 1 it matches nothing and gets fund_expend_ic3.
		if (info.getModuleId() == 25 || kind.equals("网币") || kind.equals("商品")) {
			icon = type == 1 ? R.drawable.fund_expend_ic4 : R.drawable.fund_incom_ic4;
		} else if (kind.equals("佣金") || kind.equals("推广佣金") || kind.equals("保证金") || kind.equals("资质认证")) {
			icon = type == 1 ? R.drawable.fund_expend_ic1 : R.drawable.fund_incom_ic1;
		} else if (kind.equals("站内转账")) {
			icon = type == 1 ? R.drawable.fund_expend_ic2 : R.drawable.fund_incom_ic2;
		} else if (kind.equals("提现") || (type == 2 && kind.equals("充值"))) {
			icon = type == 1 ? R.drawable.fund_expend_ic5 : R.drawable.fund_incom_ic5;
		} else {
			icon = type == 1 ? R.drawable.fund_expend_ic3 : R.drawable.fund_incom_ic3;
		}
		// Glide is given a drawable resource id, not a URL. Loading on every bind replaces
		// whatever icon a recycled row showed.
		Glide.with(mContext).load(icon).into(vh.img);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		TextView title, price, state, date, second;
		ImageView img;
	}
}
