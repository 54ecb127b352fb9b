/*
 * Binds a list of OrderInfo quote records to rows of the my_quotate_frg_index_item layout. Each
 * row shows a title, a price, a date, a thumbnail and a state label computed from the status and
 * three numeric time strings. getView recycles rows through the ChildViewHodler tag and attaches
 * two click listeners per row. Tapping the title opens a detail screen picked from siteid, type
 * and typeid1. Tapping the state opens MyQuoteDetails with the quote ids.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.HotelDetails;
import com.belritia.app.HouseRentDetails;
import com.belritia.app.LogisticsDetails;
import com.belritia.app.MyQuoteDetails;
import com.belritia.app.PurSerDetails;
import com.belritia.app.R;
import com.belritia.app.SecondDetails;
import com.belritia.app.TicketDetails;
import com.belritia.app.TravelDetails;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.OrderInfo;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class QuotateAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext = null;
	/**
	 * Shared by both listeners of every row; each click overwrites it with a new Intent before
	 * starting it.
	 */
	protected Intent intent = null;
	private ArrayList<OrderInfo> infoLists = null;
	/**
	 * Fixed at 2 and passed unchanged as the isMyBaoJia extra on every state-label click.
	 */
	private int isMyBaoJia = 2;
	/**
	 * The list is kept as the reference passed in, so later changes to it show up on the next
	 * bind.
	 */
	public QuotateAdapter (Context context, ArrayList<OrderInfo> infoLists) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.infoLists = infoLists;
	}

	@Override
	public int getCount() {
		// infoLists must not be null here or in getItem and getView.
		return infoLists.size();
	}

	/**
	 * Only swaps the reference; nothing here asks the list view to redraw.
	 */
	public void setData(ArrayList<OrderInfo> infoLists){
		this.infoLists = infoLists;
	}

	@Override
	public Object getItem(int position) {
		return infoLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChildViewHodler cvh;
		// A null convertView means no row can be reused, so one is inflated and its child views
		// are looked up once and cached in the holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_quotate_frg_index_item, parent, false);
			cvh = new ChildViewHodler();
			//展示详情
			cvh.tv_title = (TextView) convertView.findViewById(R.id.title);
			//价格
			cvh.tv_price = (TextView) convertView.findViewById(R.id.price);
			//报价状态
			cvh.tv_state = (TextView) convertView.findViewById(R.id.state);
			//时间
			cvh.quotateTime = (TextView) convertView.findViewById(R.id.quotate_time);
			//图片
			cvh.img = (ImageView) convertView.findViewById(R.id.img_img);
			convertView.setTag(cvh);
		} else {
			cvh = (ChildViewHodler) convertView.getTag();
		}
		// Every field below is set again on each bind, because a recycled row still shows the
		// previous record's values.
		final OrderInfo info = infoLists.get(position);
		cvh.tv_title.setText(info.getTitle());
		//报价金额
		cvh.tv_price.setText("报价金额:"+info.getPrice()+"元");
		cvh.quotateTime.setText("日期:"+info.getQuotateTime());
		//报价状态
		if (info.getStatus().equals("1")) {
			cvh.tv_state.setText("已采纳");
		} else if (info.getStatus().equals("4")) {
			cvh.tv_state.setText("买家已采纳别的报价");
		} else {
			int youxiaoTime = 0;//报价有效期
			// A missing or empty time string counts as 0. A non-numeric string makes
			// Integer.valueOf throw.
			if (!TextUtils.isEmpty(info.getYouxiaoTime())) {
				youxiaoTime = Integer.valueOf(info.getYouxiaoTime());
			} else {
				youxiaoTime = 0;
			}
			int nowTime = 0;//当前时间
			if (!TextUtils.isEmpty(info.getNowTime())) {
				nowTime = Integer.valueOf(info.getNowTime());
			} else {
				nowTime = 0;
			}
			int toTime = 0;//询价到期时间
			if (!TextUtils.isEmpty(info.getToTime())) {
				toTime = Integer.valueOf(info.getToTime());
			} else {
				toTime = 0;
			}
			// Example: youxiaoTime 1000 and nowTime 900 leave 100, so the quote has not expired.
			// With toTime 850, 850 - 900 is negative and the label reads 询盘已过期. An empty
			// youxiaoTime becomes 0, giving -900, so the label reads 报价已过期.
			if(youxiaoTime - nowTime < 0) {
				cvh.tv_state.setText("报价已过期");
			} else {
				// A toTime of 0, which includes a missing value, skips the inquiry-deadline check
				// and shows 等待采纳.
				if(toTime != 0) {
					if(toTime - nowTime < 0) {
						cvh.tv_state.setText("询盘已过期");
					} else {
						cvh.tv_state.setText("等待采纳");
					}
				} else {
					cvh.tv_state.setText("等待采纳");
				}
			}
		}
		// Null or empty thumbnails get the placeholder drawable. Otherwise the shared image loader
		// fills the view.
		if (info.getThumb() == null || info.getThumb().length() == 0) {
			cvh.img.setImageResource(R.drawable.details_img_bg);
		} else {
			BelriTiaApplication.sImageLoader.displayImage(info.getThumb(), cvh.img, BelriTiaApplication.getImageLoaderOptions());
		}
		//设置标题点击事件
		cvh.tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order of checks matters. Siteid 6 is tested first, so its type "1" records
				// open TravelDetails. A type "1" record with any other siteid opens PurSerDetails
				// before the siteid 7, 70 and 12 checks run.
				if(info.getSiteid() == 6) {
					if(info.getType().equals("2")) {
						intent = new Intent(mContext,TicketDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "机票详情");
						mContext.startActivity(intent);
					} else if(info.getType().equals("3")) {
						intent = new Intent(mContext,HotelDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "酒店详情");
						mContext.startActivity(intent);
					} else {
						intent = new Intent(mContext,TravelDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "旅游详情");
						mContext.startActivity(intent);
					}
				} else if(info.getType().equals("1")) {
					intent = new Intent(mContext,PurSerDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("id", info.getItemid());
					intent.putExtra("derails", "采购详情");
					intent.putExtra("type", "采购详情");
					// The flag saved through StringUtil.savaType is true only on this branch and
					// false on the other PurSerDetails paths.
					StringUtil.savaType(mContext, true);
					mContext.startActivity(intent);
				} else if(info.getSiteid() == 7) {
					// typeid1 2, 3 and 4 open HouseRentDetails with typeIndex 1, 2 and 3. Any
					// other value opens PurSerDetails with typeIndex 4.
					if(info.getTypeid1() == 2) {
						intent = new Intent(mContext,HouseRentDetails.class);
						intent.putExtra("typeIndex", 1);
						intent.putExtra("type", "求租详情");
					} else if(info.getTypeid1() == 3) {
						intent = new Intent(mContext,HouseRentDetails.class);
						intent.putExtra("typeIndex", 2);
						intent.putExtra("isSale", true);
						intent.putExtra("type", "求购详情");
					} else if(info.getTypeid1() == 4) {
						intent = new Intent(mContext,HouseRentDetails.class);
						intent.putExtra("typeIndex", 3);
						intent.putExtra("type", "短租详情");
					} else {
						intent = new Intent(mContext,PurSerDetails.class);
						StringUtil.savaType(mContext, false);
						intent.putExtra("siteid", 7);
						intent.putExtra("typeIndex", 4);
						intent.putExtra("type", "合租详情");
					}
					// Added after the inner branch so every siteid 7 screen receives the item id.
					intent.putExtra("id", info.getItemid());
					mContext.startActivity(intent);
				} else if(info.getSiteid() == 70) {
					intent = new Intent(mContext,SecondDetails.class);
					intent.putExtra("id", info.getItemid());
					intent.putExtra("derails", "二手详情");
					mContext.startActivity(intent);
				}else if(info.getSiteid() == 12) {//物流及以下
					intent = new Intent(mContext,LogisticsDetails.class);
					intent.putExtra("whatType", info.getType());
					intent.putExtra("id", info.getItemid());
					intent.putExtra("type", "物流详情");
					mContext.startActivity(intent);
				} else {
					intent = new Intent(mContext,PurSerDetails.class);
					intent.putExtra("id", info.getItemid());
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("derails", "详情");
					intent.putExtra("type", "详情");
					StringUtil.savaType(mContext, false);
					mContext.startActivity(intent);
				}

			}
		});

		//查看报价
		cvh.tv_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Under siteid 6, type "2" sends selectType 2, type "3" sends 3, and anything else
				// sends 1.
				if(info.getSiteid() == 6) {//航旅出输
					if(info.getType().equals("2")) {//航旅类
						intent = new Intent(mContext,MyQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("id", info.getId());
						intent.putExtra("selectType", 2);
						intent.putExtra("isMy", true);
						intent.putExtra("type", "票务");
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else if(info.getType().equals("3")) {//酒店类
						intent = new Intent(mContext,MyQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("id", info.getId());
						intent.putExtra("selectType", 3);
						intent.putExtra("isMy", true);
						intent.putExtra("type", "酒店类");
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else {
						intent = new Intent(mContext,MyQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("id", info.getId());
						intent.putExtra("selectType", 1);
						intent.putExtra("isMy", true);
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					}
				} else if (info.getType().equals("1")) {
					intent = new Intent(mContext,MyQuoteDetails.class);
					intent.putExtra("itemid", info.getItemid());
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("isMyBaoJia", isMyBaoJia);
					intent.putExtra("selectType", 4);
					intent.putExtra("id", info.getId());
					intent.putExtra("isPur", true);
					intent.putExtra("isMy", true);
					intent.putExtra("Bitmap", info.getThumb());
					mContext.startActivity(intent);
				} else {
					intent = new Intent(mContext,MyQuoteDetails.class);
					intent.putExtra("itemid", info.getItemid());
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("isMyBaoJia", isMyBaoJia);
					intent.putExtra("selectType", 1);
					intent.putExtra("id", info.getId());
					intent.putExtra("catname", "服务");
					intent.putExtra("isPur", false);
					intent.putExtra("isMy", true);
					intent.putExtra("Bitmap", info.getThumb());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's five child views so recycled rows skip findViewById.
	 */
	class ChildViewHodler {
		TextView tv_title, tv_price, tv_state, quotateTime;
		ImageView img;
	}

}
