/*
 * Renders the quotes the user has made as list rows, one per OrderInfo, filling labelled text
 * fields and wiring two click actions per row. getView reuses rows through a ViewHolder kept in
 * the view's tag, then binds the order at that position. The call button opens the dialer with the
 * buyer's phone number. Tapping the row opens a detail screen chosen by the order's type string,
 * and every branch passes the order's "id" and an "isMy" flag of true. The list is held by
 * reference, so the caller owns its contents.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.CarpoolingQuoteDetails;
import com.belritia.app.HotelQuoteDetails;
import com.belritia.app.PurSerQuoteDetails;
import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class MyQuotateAdapter extends BaseAdapter{
	/**
	 * Held by reference rather than copied; the count, the items and the bound rows all read this
	 * list directly.
	 */
	private java.util.ArrayList<OrderInfo> arrayList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Shared by every row's click handler and replaced on each row tap, so only the most recent
	 * detail intent is kept.
	 */
	private Intent intent;

    public MyQuotateAdapter(Context context,
    		java.util.ArrayList<OrderInfo> i) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        arrayList = i;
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
        // The row index doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// This new holder is used only when a row is inflated; for a recycled row it is replaced
    	// by the one stored in the tag.
    	ViewHolder holder = new ViewHolder();	
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.my_quotate_list_item_layout, null);
        	holder.tv_title = (TextView) convertView.findViewById(R.id.title);
        	holder.tv_num = (TextView) convertView.findViewById(R.id.num);
        	holder.tv_price = (TextView) convertView.findViewById(R.id.price);
        	holder.tv_time = (TextView) convertView.findViewById(R.id.time);
        	holder.tel_call = (Button) convertView.findViewById(R.id.tel_call);
        	holder.tv_lianxirem = (TextView) convertView.findViewById(R.id.buyer);
        	holder.tv_tel = (TextView)convertView.findViewById(R.id.tel);
        	holder.tv_address = (TextView)convertView.findViewById(R.id.address);
        	holder.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
        	holder.tv_jiaoNum = (TextView)convertView.findViewById(R.id.jiaoNum);
        	holder.tv_way = (TextView) convertView.findViewById(R.id.way);
        	holder.tv_state = (TextView)convertView.findViewById(R.id.state);
        	holder.quotateTime = (TextView) convertView.findViewById(R.id.quotate_time);
        	holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
            // Storing the holder lets later calls skip the view lookups for a recycled row.
            convertView.setTag(holder);// 绑定ViewHolder对象
        } else {
        	holder = (ViewHolder)convertView.getTag();// 取出ViewHolder对象
        }
        // Final so the anonymous listeners below can use it; each bind installs new listeners, so
        // a recycled row never keeps the previous order's actions.
        final OrderInfo info = arrayList.get(position);
        holder.tv_title.setText("产品名称:" + info.getTitle());
        holder.tv_num.setText("数量:"+ info.getNum());
        holder.tv_price.setText("已报价格:" + info.getPrice());
        holder.tv_time.setText("时间:" + info.getTime());
        holder.tv_lianxirem.setText("买家:" + info.getLianxiren());
        holder.tv_tel.setText("联系方式:" + info.getTel());
        holder.tv_address.setText("收货地址:" + info.getAddress());
        holder.tv_dingNum.setText("订单号:" + info.getDingNum());
        holder.tv_jiaoNum.setText("交易号:" + info.getJiaoNum());
        holder.tv_way.setText("邮寄方式:" + info.getWay());
        holder.tv_state.setText("交易状态:" + info.getState());
        holder.quotateTime.setText("报价时间:" + info.getQuotateTime());
        holder.tel_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The DIAL action only opens the dialer with the number filled in and places no
				// call; an empty or null phone number shows a toast instead.
				if(!TextUtils.isEmpty(info.getTel())){
					Intent intent=new Intent("android.intent.action.DIAL");
    				Uri data=Uri.parse("tel:"+info.getTel());
    				intent.setData(data);
    				mContext.startActivity(intent);
				}else{
					ToastUtil.showMsg(mContext, "没有留下电话号码");
				}
			}
		});
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only "0" to "3" open a screen; any other type makes the tap do nothing.
				String type = info.getType();
				if(type.equals("0")){//采购
					intent = new Intent(mContext, PurSerQuoteDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					// Purchase ("0") and service ("1") share one detail screen and are told apart
					// only by the isPur flag.
					intent.putExtra("isPur", true);
					intent.putExtra("isMy", true);
					intent.putExtra("id", info.getId());
					mContext.startActivity(intent);
				}else if(type.equals("1")){//服务
					intent = new Intent(mContext, PurSerQuoteDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("isPur", false);
					intent.putExtra("isMy", true);
					intent.putExtra("id", info.getId());
					mContext.startActivity(intent);
				}else if(type.equals("2")){//拼车
					intent = new Intent(mContext, CarpoolingQuoteDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("isMy", true);
					intent.putExtra("id", info.getId());
					mContext.startActivity(intent);
					
				}else if (type.equals("3")){//酒店
					intent = new Intent(mContext, HotelQuoteDetails.class);
					intent.putExtra("isMy", true);
					// Unlike the other branches, the hotel screen gets a fixed siteid instead of
					// the order's own.
					intent.putExtra("siteid", 6);
					intent.putExtra("id", info.getId());
					mContext.startActivity(intent);
				}
				
			}
		});
        return convertView;
    }

    /**
     * Caches the row's child views, so binding a recycled row only sets text and listeners.
     */
    class ViewHolder{
    	TextView tv_title;//标题
    	TextView tv_num;//数量
    	TextView tv_price;//已报价格
    	TextView tv_time;//时间
    	Button tel_call;//打电话
    	TextView tv_lianxirem;//联系人
    	TextView tv_tel;//电话
    	TextView tv_address;//地址
    	TextView tv_dingNum;//订单号
    	TextView tv_jiaoNum;//交易号
    	TextView tv_way;//邮寄方式
    	TextView tv_state;//交易状态
    	TextView quotateTime;//报价时间
    	LinearLayout layout_item;
    }
}
