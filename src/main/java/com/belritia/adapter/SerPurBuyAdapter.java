/*
 * Binds OrderInfo orders to order_list_item_layout rows, using the ordertype given at construction
 * together with fields of each order to decide what a row shows. Type 7 shows a group-type badge.
 * A positive express style shows an action button, whose label depends on ordertype. Clicking the
 * button opens LogisticsQuery for express styles 1 and 2, and ServiceStateActivity for any other
 * style. The supplier name shown comes from a priority chain over store, company, real name and
 * username that depends on the supplier group.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.LogisticsQuery;
import com.belritia.app.R;
import com.belritia.app.ServiceStateActivity;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * 我们提供的服务列表
 */

public class SerPurBuyAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<OrderInfo> arrayList ;
	private LayoutInflater mInflater;
	/**
	 * Shared by every row's click handler; each click overwrites it before starting the activity.
	 */
	private Intent intent;
	private int ordertype;
	public SerPurBuyAdapter(Context context,ArrayList<OrderInfo> list,
			int ordertype) {
		mInflater=LayoutInflater.from(context);
		arrayList = list;
		this.ordertype=ordertype;
		mContext=context;
	}
	/**
	 * Only swaps the backing list; the list view redraws only after notifyDataSetChanged is
	 * called.
	 */
	public void setData(ArrayList<OrderInfo> arrayList) {
		this.arrayList = arrayList;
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
	public String ordernum;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh  = null;
		if (convertView == null) {
			vh=new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.order_list_item_layout, null);

			vh.tv_company = (TextView) convertView.findViewById(R.id.company2);
				vh.tv_title = (TextView) convertView.findViewById(butterknife.R.id.title);
				vh.tv_num = (TextView) convertView.findViewById(R.id.num);
			vh.num = (TextView) convertView.findViewById(R.id.tv_num);
			vh.tv_bprice = (TextView) convertView.findViewById(R.id.quote_price);
			vh.tv_price = (TextView) convertView.findViewById(R.id.total);
			vh.tv_otherprice = (TextView) convertView.findViewById(R.id.freight);
			vh.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
				vh.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			vh.tv_group=(TextView) convertView.findViewById(R.id.tv_group);
			vh.iv_group=(ImageView) convertView.findViewById(R.id.iv_group);
			vh.tv_thumb = (ImageView) convertView.findViewById(R.id.picture);
			vh.tv_icon = (ImageView) convertView.findViewById(butterknife.R.id.icon);
			vh.bt_send= (Button) convertView.findViewById(R.id.bt_send);
			vh.layout_item=(LinearLayout)convertView.findViewById(R.id.item_layout);
			vh.layout_group = (LinearLayout) convertView.findViewById(R.id.group_layout);
			vh.sell_layout=convertView.findViewById(R.id.sell_layout1);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		final OrderInfo info = arrayList.get(position);
		// These views are made visible and the total label is rewritten on every bind, because a
		// recycled row may carry state left by another order.
		vh.sell_layout.setVisibility(View.VISIBLE);
		vh.num.setVisibility(View.VISIBLE);
		vh.tv_5.setText("合计：");
		// Type 7 hides the button and shows the group badge; gtype "1", "2" and "3" pick the
		// pre-order, group-buy and custom icon and label, and any other value hides the label.
		if (ordertype==7){
			vh.bt_send.setVisibility(View.GONE);
			vh.layout_group.setVisibility(View.VISIBLE);
			if(info.getGtype().equals("1"))
			{
				vh.iv_group.setImageResource(R.drawable.ic_tg_ygt);
				vh.tv_group.setText("预购");
			}
			else if(info.getGtype().equals("2"))
			{
				vh.iv_group.setImageResource(R.drawable.ic_tg_lft);
				vh.tv_group.setText("团购");
			}
			else if(info.getGtype().equals("3"))
			{
				vh.iv_group.setImageResource(R.drawable.ic_tg_dzt);
				vh.tv_group.setText("定制");
			}else{
				vh.tv_group.setVisibility(View.GONE);
			}
		}
		// Trace: for ordertype 7 with a positive express style, the switch falls to default and
		// hides the button again; an express style of 0 or less always hides it.
		if (info.getExpressStyle()>0){
			vh.bt_send.setVisibility(View.VISIBLE);
			switch (ordertype){
				case 1:case 6:
					vh.bt_send.setText("物流跟踪");
					break;
				case 2:case 3:case 4:case 5:
					vh.bt_send.setText("服务进度");
					break;
				default:vh.bt_send.setVisibility(View.GONE);
			}
		}else {
			vh.bt_send.setVisibility(View.GONE);
		}
		//判定供应商名字
		if("6".equals(info.getSgroupid())||"1".equals(info.getSgroupid())||"2".equals(info.getSgroupid()))
		{
			if(info.getSstore()!=null && info.getSstore().length()!=0)
			{
				vh.tv_company.setText(info.getSstore());
			}
			else if(info.getCompany()!=null && info.getCompany().length()!=0)
			{
				vh.tv_company.setText(info.getCompany());
			}
			else if(info.getStruename()!=null && info.getStruename().length()!=0)
			{
				vh.tv_company.setText(info.getStruename());
			}else{
				vh.tv_company.setText(info.getSusername());
			}
		}
		else
		{
			if(info.getStruename()!=null && info.getStruename().length()!=0)
			{
				vh.tv_company.setText(info.getStruename());
			}else{
				vh.tv_company.setText(info.getSusername());
			}
		}
		vh.tv_dingNum.setText("订单号:"+info.getDingNum());
		vh.tv_title.setText(info.getTitle());
		vh.tv_num.setText("×"+info.getNum());
		vh.num.setText("共"+info.getNum()+"件商品");
		vh.tv_bprice.setText("¥"+info.getBprice());
		vh.tv_otherprice.setText("(运费: ¥"+info.getOtherprice()+")");
		vh.tv_price.setText("¥"+info.getCost());
		vh.tv_icon.setBackgroundResource(R.drawable.ic_shop_aaa);
		// A null or empty thumbnail shows the ic_bill drawable instead of a network load.
		if (info.getThumb() != null && !info.getThumb().equals("")) {
			HttpUtil.setImageViewPicture(mContext, info.getThumb(), vh.tv_thumb);
		}else {
			vh.tv_thumb.setImageResource(R.drawable.ic_bill);
		}
		// A new listener is attached on each bind, so a recycled button always acts on the
		// position it currently shows.
		vh.bt_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Re-reads the order at click time using the captured position; if setData has
				// replaced the list since the bind, this is the entry at that index in the new
				// list.
				OrderInfo info = arrayList.get(position);
				// Styles 1 and 2 pass the shipper code, waybill number, logistics company, order
				// number, the seller's id and name under the buyer keys, status and receipt flag.
				// Any other style passes the whole order serialized in a Bundle.
				if (info.getExpressStyle()==1||info.getExpressStyle()==2){
					intent = new Intent(mContext, LogisticsQuery.class);
					intent.putExtra("shipper", info.getShipper());//快递商code
					intent.putExtra("logistic", info.getExpressno());//快递单号
					intent.putExtra("logisticCompany", info.getLogistics());//快递公司名称
					intent.putExtra("orderNum", info.getDingNum());
					intent.putExtra("buyerId", info.getSellerId());
					intent.putExtra("buyerName", info.getSusername());
					intent.putExtra("status", info.getStatus2());
					intent.putExtra("isReceipt", info.getIsReceipt());
					mContext.startActivity(intent);
				}else {
					intent = new Intent(mContext, ServiceStateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrderInfo", info);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	/**
	 * Caches the row's views once per inflation; sell_layout, num and bt_send are read on every
	 * bind.
	 */
	class ViewHolder{
		TextView tv_company,tv_title,tv_bprice,num,
				tv_dingNum,tv_5,tv_num,tv_otherprice,tv_price,tv_group;
		ImageView tv_thumb,tv_icon,iv_group;
		Button bt_send;
		RelativeLayout sell_layout;
		LinearLayout layout_item;
		LinearLayout layout_group;
	}

}
