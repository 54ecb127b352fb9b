/*
 * Renders presale-deposit OrderInfo rows with order details, the paid deposit and remaining
 * balance, an ended notice and an optional picture. Tapping a row opens GroupDetails. getView
 * inflates the deposit row layout once per recycled view and caches its views in a ViewHolder tag.
 * It writes each field from the entry at that position and loads the picture only when a URL
 * exists. It also attaches a new listener that turns the entry's group type into index and label
 * extras and adds its id.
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

public class GroupDepositAdapter extends BaseAdapter
{
	private ArrayList<OrderInfo> arrayList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Applied to each picture view through StringUtil.setWidthAndHeight before HttpUtil loads the
	 * image.
	 */
	private int width;
	private int height;
	private Bitmap bitmap;
	/**
	 * One Intent field shared by every row's listener; each tap overwrites it before starting the
	 * activity.
	 */
	private Intent intent;

	public GroupDepositAdapter(Context mContext,
			ArrayList<OrderInfo> arrayList, int width, int height, Bitmap bitmap)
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
		// Replaced by the tagged holder when convertView is reused, so only a new row uses this
		// instance.
		ViewHolder holder = new ViewHolder();
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.group_deposit_list_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_num = (TextView) convertView.findViewById(R.id.order_num);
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
			holder.tv_deposit = (TextView) convertView
					.findViewById(R.id.deposit);
			holder.tv_balance = (TextView) convertView
					.findViewById(R.id.balance);
			holder.tv_people = (TextView) convertView
					.findViewById(R.id.people);
			holder.tv_isover = (TextView) convertView
					.findViewById(R.id.isover);
			holder.tv_deposit2 = (TextView) convertView
					.findViewById(R.id.deposit2);
			holder.tv_balance2 = (TextView) convertView
					.findViewById(R.id.balance2);
			holder.tv_state = (TextView) convertView.findViewById(R.id.state);
			holder.img_group = (ImageView) convertView.findViewById(R.id.pic);
			holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener captures this entry; because a new listener is set on each
		// bind, a reused row never keeps a stale one.
		final OrderInfo info = arrayList.get(position);
		holder.tv_title.setText(info.getTitle());
		holder.tv_num.setText("购买数量:" + info.getNum());
		holder.tv_lianxirem.setText("卖家姓名:" + info.getLianxiren());
		holder.tv_tel.setText("联系方式:" + info.getTel());
		holder.tv_dingNum.setText("订单号:" + info.getDingNum());
		holder.tv_jiaoNum.setText("交易号:" + info.getJiaoNum());
		holder.tv_orderTime.setText("订单时间:" + info.getTime());
		holder.tv_state.setText("订单状态:" + info.getState());
		holder.tv_orderAll.setText("总价:" + info.getPrice());
		holder.tv_orderNum.setText("数量:" + info.getNum());
		// Deposit and balance are each shown twice, bare in tv_deposit and tv_balance and labelled
		// in tv_deposit2 and tv_balance2.
		holder.tv_deposit.setText(info.getDeposit());
		holder.tv_balance.setText(info.getBalance());
		holder.tv_deposit2.setText("已付定金:" + info.getDeposit());
		holder.tv_balance2.setText("待付余额" + info.getBalance());

		// Text is written only when getIsover() is 1; any other value clears the view's current
		// text.
		if (info.getIsover() == 1)
		{
			holder.tv_isover.setText("预购已结束");
		}
		else
		{
			holder.tv_isover.setText("");
		}

		// Only a non-null picture URL triggers resizing and a network load; with null, the image
		// view is left untouched.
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
				// Group type 1 gives index 1 with label 团购 and 2 gives index 2 with 预购; every
				// other value falls through to index 3 with 定制.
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
				// The id is put after the branch so it is sent whichever group type matched.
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
		TextView tv_deposit;
		TextView tv_balance;
		TextView tv_num;
		TextView tv_people;
		TextView tv_isover; // 是否结束预购
		TextView tv_deposit2;
		TextView tv_balance2;
		TextView tv_state;
		ImageView img_group;
		LinearLayout layout_item;
	}
}
