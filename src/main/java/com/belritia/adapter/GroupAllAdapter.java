/*
 * Shows each OrderInfo as a row of labelled order fields: title, seller contact, order and trade
 * numbers, time, state, totals and logistics. Each row has an optional picture, and tapping it
 * opens GroupDetails. getView builds or reuses a row through the ViewHolder tag and writes every
 * text field from the entry at that position. It sizes and loads the picture only when a URL is
 * present and attaches a new click listener bound to that entry. The tap turns the entry's group
 * type into index and label extras and adds its id.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.GroupDetails;
import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class GroupAllAdapter extends BaseAdapter
{
	private ArrayList<OrderInfo> arrayList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Applied to every picture view through StringUtil.setWidthAndHeight just before the image is
	 * loaded.
	 */
	private int width;
	private int height;
	private Bitmap bitmap;
	/**
	 * Shared by all rows' listeners; each tap builds a new Intent into it before starting the
	 * activity.
	 */
	private Intent intent;

	public GroupAllAdapter(Context mContext, ArrayList<OrderInfo> arrayList,
			int width, int height, Bitmap bitmap)
	{
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.arrayList = arrayList;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
	}

	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	@Override
	public OrderInfo getItem(int position)
	{
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.group_all_list_item_layout,null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.price);
			holder.tv_orderAll = (TextView) convertView
					.findViewById(R.id.order_all);
			holder.tv_lianxirem = (TextView) convertView
					.findViewById(R.id.buyer);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
			holder.tv_orderNum = (TextView) convertView
					.findViewById(R.id.order_num);
			holder.tv_dingNum = (TextView) convertView
					.findViewById(R.id.dingNum);
			holder.tv_jiaoNum = (TextView) convertView
					.findViewById(R.id.jiaoNum);
			holder.tv_orderTime = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.tv_logistics = (TextView) convertView
					.findViewById(R.id.logistics);
			holder.tv_logisticsNum = (TextView) convertView
					.findViewById(R.id.logisticsnum);
			holder.tv_num = (TextView) convertView.findViewById(R.id.num);
			holder.tv_state = (TextView) convertView.findViewById(R.id.state);
			holder.img_group = (ImageView) convertView.findViewById(R.id.pic);
			holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the listener below captures this row's entry; since the listener is
		// replaced on every bind, a recycled row opens the entry it currently shows.
		final OrderInfo info = arrayList.get(position);
		holder.tv_title.setText(info.getTitle());
		// Count and price each appear twice: getNum feeds tv_num and tv_orderNum, and getPrice
		// feeds tv_price and tv_orderAll.
		holder.tv_num.setText("共" + info.getNum() + "件商品");
		holder.tv_price.setText("￥" + info.getPrice());
		holder.tv_lianxirem.setText("卖家姓名:" + info.getLianxiren());
		holder.tv_tel.setText("联系方式:" + info.getTel());
		holder.tv_dingNum.setText("订单号:" + info.getDingNum());
		holder.tv_jiaoNum.setText("交流号:" + info.getJiaoNum());
		holder.tv_orderTime.setText("订单时间:" + info.getTime());
		holder.tv_state.setText("订单状态:" + info.getState());
		holder.tv_orderAll.setText("总价:" + info.getPrice());
		holder.tv_orderNum.setText("数量:" + info.getNum());
		holder.tv_logistics.setText("物流公司:" + info.getLogistics());
		holder.tv_logisticsNum.setText("物流单号:" + info.getLogisticsNum());

		// Only a non-null URL resizes and reloads the picture; a null URL leaves the view as it
		// was.
		if (info.getPic() != null)
		{
			StringUtil.setWidthAndHeight(width, height, holder.img_group);
			HttpUtil.setImageViewPicture(mContext, info.getPic(),
					holder.img_group);
		}
		
		// 点击监听
		holder.layout_item.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Group type 1 maps to index 1 with label 团购 and 2 to index 2 with 预购; any other
				// value, including 0, falls to index 3 with 定制.
				if(info.getGrouptype() == 1){
					intent = new Intent(mContext, GroupDetails.class);
					intent.putExtra("index", 1);
					intent.putExtra("type", "团购");
				}else if(info.getGrouptype() == 2){
					intent = new Intent(mContext, GroupDetails.class);
					intent.putExtra("index", 2);
					intent.putExtra("type", "预购");
				}else{
					intent = new Intent(mContext, GroupDetails.class);
					intent.putExtra("index", 3);
					intent.putExtra("type", "定制");
				}
				// The id is added after the branch, so every group type carries it.
				intent.putExtra("id", info.getId());
				mContext.startActivity(intent);
			}
			
		});

		return convertView;
	}

	class ViewHolder
	{
		TextView tv_title;
		TextView tv_price;
		TextView tv_orderAll;// 总价
		TextView tv_lianxirem;
		TextView tv_tel;
		TextView tv_orderNum;// 数量
		TextView tv_dingNum;
		TextView tv_jiaoNum;
		TextView tv_orderTime;// 订单时间
		TextView tv_logistics;
		TextView tv_logisticsNum;
		TextView tv_num;// 数量
		TextView tv_state;
		ImageView img_group;
		LinearLayout layout_item;
	}
}
