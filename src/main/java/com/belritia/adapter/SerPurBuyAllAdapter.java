/*
 * Binds OrderInfo orders to order_buy_all_list_item_layout rows as read-only text lines, with no
 * click handling. Each line is a Chinese label followed by one order field: product, quantity,
 * quoted price, buyer, phone, order and transaction numbers, times, state, logistics and address.
 * Row views are found once per inflation and cached in a ViewHolder stored in the row's tag.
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

/**
 * 抢购订单
 */
public class SerPurBuyAllAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<OrderInfo> arrayList ;
	private LayoutInflater mInflater;
	public SerPurBuyAllAdapter(Context context,ArrayList<OrderInfo> list) {
		mContext=context;
		mInflater=LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent){
		// A holder is allocated on every call, but for a recycled row it is replaced by the one
		// from the tag; only the fresh-row branch fills the new holder.
		ViewHolder vh  = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.order_buy_all_list_item_layout, null);
			vh.tv_title = (TextView) convertView.findViewById(butterknife.R.id.title);
			vh.tv_price = (TextView) convertView.findViewById(R.id.quote_price);
			vh.tv_lianxirem = (TextView) convertView.findViewById(R.id.buyer);
			vh.tv_tel = (TextView) convertView.findViewById(R.id.tel);
			vh.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);//订单号
			vh.tv_jiaoNum = (TextView) convertView.findViewById(R.id.jiaoNum);	//交易号
			vh.tv_orderTime = (TextView) convertView.findViewById(R.id.order_time);//下单时间
			vh.tv_logistics = (TextView) convertView.findViewById(R.id.logistics);//物流公司
			vh.tv_logisticsNum = (TextView) convertView.findViewById(R.id.logisticsnum);//物流单号
			vh.tv_num = (TextView) convertView.findViewById(R.id.num);//数量
			vh.tv_state= (TextView) convertView.findViewById(R.id.state);
			vh.tv_address = (TextView) convertView.findViewById(R.id.address);
			vh.tv_quotatetime = (TextView) convertView.findViewById(R.id.quote_time);//报价时间
			vh.layout_item=(LinearLayout)convertView.findViewById(R.id.item_layout);
			convertView.setTag(vh);
		}
		else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Each label is joined to the raw value by string concatenation, so a null field appears
		// as the text "null" rather than failing.
		OrderInfo info = arrayList.get(position);
		vh.tv_title.setText("产品名称:"+info.getTitle());
		vh.tv_num.setText("数量:"+info.getNum()+"个");
		vh.tv_price.setText("我的报价:"+info.getPrice()+"元");
		vh.tv_lianxirem.setText("买家:"+info.getLianxiren());
		vh.tv_tel.setText("联系方式:"+info.getTel());
		vh.tv_dingNum.setText("订单号:"+info.getDingNum());
		vh.tv_jiaoNum.setText("交易号:"+info.getJiaoNum());
		vh.tv_orderTime.setText("时间:"+info.getTime());
		vh.tv_state.setText("订单状态:"+info.getState());
		vh.tv_logistics.setText("物流公司:"+info.getLogistics());
		vh.tv_logisticsNum.setText("物流单号:"+info.getLogisticsNum());
		vh.tv_address.setText("收货地址:"+info.getAddress());
		// The quote time uses the same "时间:" label as the order time, so the two lines differ only
		// in their position in the layout.
		vh.tv_quotatetime.setText("时间:"+info.getQuotateTime());
		return convertView;
	}
	
	/**
	 * Holds one reference per TextView the bind step writes; layout_item is looked up but not
	 * written during binding.
	 */
	class ViewHolder{
		TextView tv_title;
		TextView tv_price ;
		TextView tv_lianxirem ;
		TextView tv_tel ;
		TextView tv_dingNum;
		TextView tv_jiaoNum;
		TextView tv_orderTime;
		TextView tv_logistics;
		TextView tv_logisticsNum;
		TextView tv_num;
		TextView tv_state;
		TextView tv_address;
		TextView tv_quotatetime;
		LinearLayout layout_item;
	}	

}
