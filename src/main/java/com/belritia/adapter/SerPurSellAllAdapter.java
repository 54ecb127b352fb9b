/*
 * Binds OrderInfo records to rows of the sell-all order layout, one row per list entry, with each
 * field shown as a labelled line of text. getView inflates a row only when none is recycled,
 * caches its child views in a ViewHolder set as the row's tag, and then overwrites every text view
 * from the record at that position. No view is hidden or given a click listener here. Because of
 * that, overwriting the texts is all a recycled row needs.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

public class SerPurSellAllAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<OrderInfo> arrayList;

	/**
	 * Keeps the given list reference; getCount and getView read it directly, so a null list fails
	 * on the first call.
	 */
	public SerPurSellAllAdapter(Context context, ArrayList<OrderInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayList = list;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public OrderInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is kept only for a freshly inflated row; a recycled row replaces it with
		// the holder from its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.order_sell_all_list_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.quote_price);
			holder.tv_lianxirem = (TextView) convertView
					.findViewById(R.id.buyer);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
			holder.tv_dingNum = (TextView) convertView
					.findViewById(R.id.dingNum);
			holder.tv_jiaoNum = (TextView) convertView
					.findViewById(R.id.jiaoNum);
			holder.tv_logistics = (TextView) convertView
					.findViewById(R.id.logistics);
			holder.tv_logisticsNum = (TextView) convertView
					.findViewById(R.id.logisticsnum);
			holder.tv_num = (TextView) convertView.findViewById(R.id.num);
			holder.tv_state = (TextView) convertView.findViewById(R.id.state);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.address);
			holder.tv_quotatetime = (TextView) convertView
					.findViewById(R.id.quote_time);
			holder.layout_item = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each text is a label prefix joined to a getter result by string concatenation, so a null
		// field shows as "null" after its label. Example: getNum() of 3 gives the quantity label,
		// then 3, then the unit character.
		OrderInfo info = arrayList.get(position);
		holder.tv_title.setText("产品名称:" + info.getTitle());
		holder.tv_num.setText("数量:" + info.getNum() + "个");
		holder.tv_price.setText("我的报价:" + info.getPrice() + "元");
		holder.tv_lianxirem.setText("买家:" + info.getLianxiren());
		holder.tv_tel.setText("联系方式:" + info.getTel());
		holder.tv_dingNum.setText("订单号:" + info.getDingNum());
		holder.tv_jiaoNum.setText("交易号:" + info.getJiaoNum());
		holder.tv_state.setText("订单状态:" + info.getState());
		holder.tv_logistics.setText("物流公司:" + info.getLogistics());
		holder.tv_logisticsNum.setText("物流单号:" + info.getLogisticsNum());
		holder.tv_address.setText("收货地址:" + info.getAddress());
		holder.tv_quotatetime.setText("时间:" + info.getQuotateTime());

		return convertView;
	}

	/**
	 * Caches one row's child views so a recycled row can be filled without looking them up again.
	 */
	class ViewHolder {
		TextView tv_title, tv_num, tv_price, tv_address;
		TextView tv_lianxirem, tv_tel, tv_dingNum, tv_jiaoNum, tv_quotatetime,
				tv_logistics,tv_logisticsNum,tv_state;
		LinearLayout layout_item;
	}
}
