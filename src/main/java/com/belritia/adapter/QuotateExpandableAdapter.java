/*
 * Shows quotes grouped under header strings in an expandable list, with one row per OrderInfo
 * under each header. Group rows show only the header text. Child rows show title, amount, date,
 * status and a thumbnail, and each recycled row reuses a holder kept in its view tag. Tapping a
 * child's title opens a detail screen chosen from the order's category name, site id and type id.
 * Tapping its amount opens PurSerQuoteDetails with a selectType and other extras chosen the same
 * way, and both click handlers write to one shared intent field.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.CarpoolingDetails;
import com.belritia.app.HotelDetails;
import com.belritia.app.HouseRentDetails;
import com.belritia.app.PurSerDetails;
import com.belritia.app.PurSerQuoteDetails;
import com.belritia.app.R;
import com.belritia.app.SecondDetails;
import com.belritia.app.TicketDetails;
import com.belritia.app.TravelDetails;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.OrderInfo;
import com.belritia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads its two lists only by position and keeps the caller's references, so the caller must keep
 * them in step and call notifyDataSetChanged after editing either one.
 */
public class QuotateExpandableAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Header text per group; its size sets the group count.
	 */
	private ArrayList<String> allList;
	/**
	 * Children per group, indexed in parallel with allList, so entry i holds the rows under header
	 * i; it needs at least as many entries as allList or getChildrenCount throws
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<List<OrderInfo>> arrayList;
	private LayoutInflater mInflater;
	/**
	 * Each click handler assigns a new Intent here before adding extras, so no extras carry over
	 * from an earlier click.
	 */
	private Intent intent;
	private String catname = null;
	/**
	 * Of these, only isMyBaoJia is read, and since nothing here reassigns it, every price click
	 * sends 2.
	 */
	private int itemid = -1, siteid = -1, id = -1, isMyBaoJia = 2;

	private Bitmap bitmap;// 大图

	/**
	 * The inflater is built once from the context and shared by both view methods.
	 */
	public QuotateExpandableAdapter(Context context,
			ArrayList<String> allList, ArrayList<List<OrderInfo>> arrayList,
			Bitmap bitmap) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.allList = allList;
		this.arrayList = arrayList;
	}

	@Override
	public int getGroupCount() {
		return allList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The row count of a group is the size of the matching list in arrayList; an empty list
		// gives a header with no children.
		return arrayList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return allList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return arrayList.get(groupPosition).get(childPosition);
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHodler gvh;
		// Holder pattern: a new row is inflated and its TextView cached in the tag, while a
		// recycled row returns its cached holder, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.money_details_list_item_layout, null);
			gvh = new GroupViewHodler();
			gvh.month = (TextView) convertView.findViewById(R.id.month);
			convertView.setTag(gvh);
		} else {
			gvh = (GroupViewHodler) convertView.getTag();
		}
		gvh.month.setText(allList.get(groupPosition));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,final boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHodler cvh;
		// Same holder reuse as the group row; every field below is set on each call because a
		// recycled row still shows whatever child it held before.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_quotate_frg_index_item,
					parent, false);
			cvh = new ChildViewHodler();
			cvh.tv_title = (TextView) convertView.findViewById(R.id.title);
			cvh.tv_price = (TextView) convertView.findViewById(R.id.price);
			cvh.tv_state = (TextView) convertView.findViewById(R.id.state);
			cvh.quotateTime = (TextView) convertView
					.findViewById(R.id.quotate_time);
			cvh.img = (ImageView) convertView.findViewById(R.id.img_img);
			convertView.setTag(cvh);
		} else {
			cvh = (ChildViewHodler) convertView.getTag();
		}

		final OrderInfo infos = arrayList.get(groupPosition).get(childPosition);
		cvh.tv_title.setText(infos.getTitle());
		// The price is concatenated into a label with the 元 unit, e.g. a price of 150 shows
		// 报价金额:150元.
		cvh.tv_price.setText("报价金额:" + infos.getPrice() + "元");
		cvh.quotateTime.setText("报价日期:" + infos.getState());
		// Two known status texts are replaced by short fixed labels and any other status is shown
		// as is; equals is called on getQuotateTime, so it must not be null.
		if (infos.getQuotateTime().equals("卖家发起报价,等待买家选中")) {
			cvh.tv_state.setText("等待采纳");
		
		} else if (infos.getQuotateTime().equals("等待买家付款")) {
			cvh.tv_state.setText("已采纳");
		
		} else {
			cvh.tv_state.setText(infos.getQuotateTime());
		}
			
		
		
		// A null or empty thumb sets the placeholder explicitly, which also replaces an image left
		// from the row's previous use; otherwise the shared image loader fetches it with the
		// app-wide options.
		if(infos.getThumb()==null||infos.getThumb().length()==0){
			cvh.img.setImageResource(R.drawable.details_img_bg);
		}else {
			BelriTiaApplication.sImageLoader.displayImage(infos.getThumb(), cvh.img, BelriTiaApplication.getImageLoaderOptions());
		}
		

		// Same entry as infos, held final so the listeners below capture it; the listeners are
		// replaced on each bind, so a recycled row always opens the order it now shows.
		final OrderInfo info = arrayList.get(groupPosition).get(childPosition);
			// Checks run in order and the first match wins: category names first, then site id 7,
			// then site id 70, then a generic PurSerDetails fallback carrying the site id. An item
			// with site id 7 and category 酒店 therefore opens HotelDetails, not the site-7 branch.
			cvh.tv_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Purchase and service both open PurSerDetails and differ only in the title
					// extra and the flag saved through StringUtil.savaType, true here and false
					// for service.
					if ("采购".equals(info.getCatname())) {
						intent = new Intent(mContext, PurSerDetails.class);							
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "采购详情");
						StringUtil.savaType(mContext, true);
						mContext.startActivity(intent);
					} else if ("服务".equals(info.getCatname())) {
						intent = new Intent(mContext, PurSerDetails.class);						
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "服务详情");
						StringUtil.savaType(mContext, false);
						mContext.startActivity(intent);
					} else if ("酒店".equals(info.getCatname())) {
						intent = new Intent(mContext, HotelDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "酒店详情");
						mContext.startActivity(intent);
					} else if ("短租房".equals(info.getCatname())) {
						intent = new Intent(mContext, HouseRentDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "短租详情");
						mContext.startActivity(intent);
					} else if ("机票".equals(info.getCatname()) || "公路客票".equals(info.getCatname())) {
						intent = new Intent(mContext, TicketDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "机票详情");
						mContext.startActivity(intent);
					} else if ("拼车".equals(info.getCatname())) {
						intent = new Intent(mContext, CarpoolingDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "拼车详情");
						mContext.startActivity(intent);
					} else if ("旅行社".equals(info.getCatname()) || "景点门票".equals(info.getCatname()) || "旅游线路".equals(info.getCatname())) {
						intent = new Intent(mContext, TravelDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "旅游详情");
						mContext.startActivity(intent);
					} else if (info.getSiteid() == 7) {
						if (info.getTypeid1() == 2) {
							intent = new Intent(mContext,
									HouseRentDetails.class);
							intent.putExtra("typeIndex", 1);
							intent.putExtra("type", "求租详情");
						} else if (info.getTypeid1() == 3) {
							intent = new Intent(mContext,
									HouseRentDetails.class);
							intent.putExtra("typeIndex", 2);
							intent.putExtra("isSale", true);
							intent.putExtra("type", "求购详情");
						} else if (info.getTypeid1() == 4) {
							intent = new Intent(mContext,
									HouseRentDetails.class);
							intent.putExtra("typeIndex", 3);
							intent.putExtra("type", "短租详情");
						} else {// 合租
							intent = new Intent(mContext, PurSerDetails.class);
							StringUtil.savaType(mContext, false);
							intent.putExtra("siteid", 7);
							intent.putExtra("typeIndex", 4);
							intent.putExtra("type", "合租详情");
						}
						// Added once after the inner branch, so all four site-7 cases carry the
						// item id.
						intent.putExtra("id", info.getItemid());
						mContext.startActivity(intent);
					
					} else if (info.getSiteid() == 70) {
						intent = new Intent(mContext, SecondDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("derails", "二手详情");
						mContext.startActivity(intent);
					} else {
						intent = new Intent(mContext, PurSerDetails.class);
						intent.putExtra("id", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("derails", "详情");
						StringUtil.savaType(mContext, false);
						mContext.startActivity(intent);
					}

				}
			});
			
			// Opens the quote view rather than the item view, sending both the item id and the
			// quote's own id from getId. Order decides again: 采购 gives selectType 4, 服务 or site 70
			// gives 5, the three ticket categories 6, 酒店 or 短租房 7, and every other case 5.
			cvh.tv_price.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if ("采购".equals(info.getCatname())) {
						intent = new Intent(mContext, PurSerQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("selectType", 4);
						intent.putExtra("id", info.getId());
						intent.putExtra("isPur", true);
						intent.putExtra("isMy", true);
						// The Bitmap extra holds the thumb string, not a Bitmap object.
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else if ("服务".equals(info.getCatname()) || info.getSiteid() == 70) {
						intent = new Intent(mContext, PurSerQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("selectType", 5);
						intent.putExtra("id", info.getId());
						intent.putExtra("catname", "服务");
						intent.putExtra("isPur", false);
						intent.putExtra("isMy", true);
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else if ("机票".equals(info.getCatname()) || "公路客票".equals(info.getCatname()) || "车船客票".equals(info.getCatname())) {
						intent = new Intent(mContext, PurSerQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("selectType", 6);
						intent.putExtra("id", info.getId());
						intent.putExtra("isMy", true);
						intent.putExtra("type", "票务");
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else if ("酒店".equals(info.getCatname()) || "短租房".equals(info.getCatname())) {
						intent = new Intent(mContext, PurSerQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("id", info.getId());
						intent.putExtra("selectType", 7);
						intent.putExtra("isMy", true);
						intent.putExtra("type", "酒店类");
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else if ("景点门票".equals(info.getCatname())) {
						intent = new Intent(mContext, PurSerQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("id", info.getId());							
						intent.putExtra("selectType", 5);
						intent.putExtra("isMy", true);
						intent.putExtra("type", "门票");
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else if ("拼车".equals(info.getCatname())) {
						intent = new Intent(mContext, PurSerQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("id", info.getId());									
						intent.putExtra("selectType", 5);
						intent.putExtra("isMy", true);
						intent.putExtra("type", "拼车");
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					} else {
						intent = new Intent(mContext, PurSerQuoteDetails.class);
						intent.putExtra("itemid", info.getItemid());
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("id", info.getId());
						intent.putExtra("selectType", 5);
						intent.putExtra("isMy", true);
						intent.putExtra("Bitmap", info.getThumb());
						mContext.startActivity(intent);
					}
				}
			});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holder cached in the group row's tag by getGroupView.
	 */
	class GroupViewHodler {
		/** 月份 **/
		TextView month;
	}

	/**
	 * Holder cached in each child row's tag by getChildView, so its five views are looked up once
	 * per row view.
	 */
	class ChildViewHodler {
		/** 标题 **/
		TextView tv_title;
		/** 价格 **/
		TextView tv_price;
		/** 状态 **/
		TextView tv_state;

		TextView quotateTime;
		/**
		 *报价图片
		 *
		 **/
		ImageView img;
	}
}
