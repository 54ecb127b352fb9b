/*
 * Binds a list of group-buy orders to rows and opens a details screen when a row is tapped.
 * getView reuses a row's tagged ViewHolder when one exists, fills each label from the row's
 * OrderInfo, and loads the picture only when the order has one. The tap handler chooses the
 * "index" and "type" extras from the order's group type. All rows share the intent field, and each
 * tap overwrites it.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * listview适配器(团购)
 */
public class GroupWaitAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<OrderInfo> arrayList = null;
	private LayoutInflater mInflater = null;
	private Bitmap bitmap;
	/**
	 * Shared by every row's click listener. Each tap assigns a new Intent to it before starting
	 * the activity.
	 */
	private Intent intent;
	/**
	 * Together with height, it is passed to StringUtil.setWidthAndHeight for the picture view
	 * whenever a row has a picture.
	 */
	private int width;
	private int height;

	public GroupWaitAdapter(Context mContext,
			ArrayList<OrderInfo> ordinaryList, int width, int height,
			Bitmap bitmap) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		arrayList = ordinaryList;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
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
		// A new holder is built on every call. When convertView is recycled, the holder stored in
		// its tag replaces this one.
		ViewHolder hodler = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.group_wait_list_item_layout, null);
			hodler.tv_title = (TextView) convertView
					.findViewById(R.id.title);
			hodler.tv_num = (TextView) convertView.findViewById(R.id.num);
			hodler.tv_price = (TextView) convertView.findViewById(R.id.price);
			hodler.tv_orderAll = (TextView) convertView
					.findViewById(R.id.order_all);
			hodler.tv_lianxirem = (TextView) convertView
					.findViewById(R.id.buyer);
			hodler.tv_tel = (TextView) convertView.findViewById(R.id.tel);
			hodler.tv_orderNum = (TextView) convertView
					.findViewById(R.id.order_num);
			hodler.tv_dingNum = (TextView) convertView
					.findViewById(R.id.dingNum);
			hodler.tv_jiaoNum = (TextView) convertView
					.findViewById(R.id.jiaoNum);
			hodler.tv_orderTime = (TextView) convertView
					.findViewById(R.id.order_time);
			hodler.img_group = (ImageView) convertView
					.findViewById(R.id.pic);
			hodler.tv_state = (TextView) convertView.findViewById(R.id.state);
			hodler.layout_item = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			
			// Storing the holder as the tag lets later calls skip the findViewById lookups for
			// this row view.
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below captures this row's order, not a position
		// that could change when the view is reused.
		final OrderInfo info = arrayList.get(position);

		hodler.tv_title.setText(info.getTitle());
		hodler.tv_num.setText("购买数量:" + info.getNum());
		hodler.tv_price.setText("订单金额:" + info.getPrice());
		hodler.tv_lianxirem.setText("卖家姓名:" + info.getLianxiren());
		hodler.tv_tel.setText("联系方式:" + info.getTel());
		hodler.tv_dingNum.setText("订单号:" + info.getDingNum());
		hodler.tv_jiaoNum.setText("交易号:" + info.getJiaoNum());
		hodler.tv_orderTime.setText("订单时间:" + info.getTime());
		hodler.tv_state.setText("订单状态:" + info.getState());
		// The total and count labels show the same getPrice and getNum values as the labels above,
		// with different prefixes.
		hodler.tv_orderAll.setText("总价:" + info.getPrice());
		hodler.tv_orderNum.setText("数量:" + info.getNum());
		// 设置图片
		if (info.getPic() != null) {
			StringUtil.setWidthAndHeight(width, height, hodler.img_group);
			HttpUtil.setImageViewPicture(mContext, info.getPic(),
					hodler.img_group);
		}
		
		hodler.layout_item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Group type 1 sends index 1 with "团购", and 2 sends index 2 with "预购". Any other
				// value, such as 0 or 3, falls through to index 3 with "定制".
				if (info.getGrouptype() == 1) {
					intent = new Intent(mContext, GroupDetails.class);
					intent.putExtra("index", 1);
					intent.putExtra("type", "团购");
				} else if(info.getGrouptype() == 2){
					intent = new Intent(mContext, GroupDetails.class);
					intent.putExtra("index", 2);
					intent.putExtra("type", "预购");
				} else {
					intent = new Intent(mContext, GroupDetails.class);
					intent.putExtra("index", 3);
					intent.putExtra("type", "定制");
				}
				// The order id is added on all three paths, so GroupDetails always receives it
				// alongside index and type.
				intent.putExtra("id", info.getId());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's views, found once at inflation, so rebinding a recycled row needs no
	 * lookups.
	 */
	class ViewHolder {
		TextView tv_state, tv_title, tv_num, tv_price, tv_orderTime,
				tv_lianxirem, tv_tel, tv_orderNum, tv_orderAll, tv_dingNum,
				tv_jiaoNum;
		ImageView img_group;
		LinearLayout layout_item;
	}
	
}
