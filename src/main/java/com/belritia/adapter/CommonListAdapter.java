/*
 * Turns a list of CommonListInfo records into ListView rows and picks one of four row layouts from
 * the type code given at construction: 2, 3, 4, or any other value. Each branch of getView
 * inflates its layout only when the list has no view to recycle. It caches the child views in a
 * ViewHolder stored as the row's tag, then fills them from the item at that position.
 * updateListView swaps in a new list and asks the list view to redraw. The isCart flag affects
 * only type 3 rows.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.CreditDescription;
import com.belritia.app.R;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class CommonListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CommonListInfo> arrayList;

	/**
	 * Layout selector read on every getView call; it is fixed for the adapter's life, so a
	 * recycled row always comes from the same branch and its tagged ViewHolder has the fields that
	 * branch expects.
	 */
	private int type;

	/**
	 * Shared by every credit-label tap; each tap overwrites it with a new Intent before starting
	 * the activity.
	 */
	private Intent intent;
	/**
	 * Only type 3 rows read this; when true, their floor-plan line shows a fixed parking-space
	 * label instead of the item's own data.
	 */
	private boolean isCart = false;

	/**
	 * Keeps the caller's list by reference, so later changes to that list appear after
	 * notifyDataSetChanged; isCart keeps its default false here.
	 */
	public CommonListAdapter(Context context, ArrayList<CommonListInfo> array,
			int type, int inScreenWidth, int inScreenHeight, Bitmap bm) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = array;
		this.type = type;
	}

	public CommonListAdapter(Context context, ArrayList<CommonListInfo> array,
			int type, int inScreenWidth, int inScreenHeight, Bitmap bm,
			Boolean isPreview) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = array;
		this.type = type;
		this.isCart = false;
	}

	public CommonListAdapter(Context context, ArrayList<CommonListInfo> array,
			int type, int inScreenWidth, int inScreenHeight, Bitmap bm,
			String userId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = array;
		this.type = type;
	}

	public CommonListAdapter(Context context, ArrayList<CommonListInfo> array,
			int type, int inScreenWidth, int inScreenHeight, Bitmap bm,
			String userId, boolean isCart) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = array;
		this.type = type;
		this.isCart = isCart;
	}

	public CommonListAdapter(Context context, ArrayList<CommonListInfo> array,
			int type, int inScreenWidth, int inScreenHeight, Bitmap bm,
			boolean isPreview, boolean isCart) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = array;
		this.type = type;
		this.isCart = isCart;
	}

	/**
	 * Replaces the backing list and notifies observers, so the ListView calls getCount and getView
	 * again against the new list.
	 */
	public void updateListView(ArrayList<CommonListInfo> array) {
		this.arrayList = array;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across updateListView calls.
		return position;
	}

	/**
	 * Dispatches on type to one of four row builders; each one reuses convertView when it is
	 * non-null and reads the ViewHolder back from its tag, which holds only because type never
	 * changes.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (type == 2) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.service_list_item_new_layout, null);
				holder.iv_voice = (ImageView) convertView
						.findViewById(R.id.iv_voice);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.ivImg = (RoundedCornerImageView) convertView
						.findViewById(R.id.iv_img);
				holder.tv_type1 = (TextView) convertView
						.findViewById(R.id.tv_type1);
				holder.tv_type2 = (TextView) convertView
						.findViewById(R.id.tv_type2);
				holder.tv_type3 = (TextView) convertView
						.findViewById(R.id.tv_type3);
				holder.tv_type4 = (TextView) convertView
						.findViewById(R.id.tv_type4);
				holder.tvType = (TextView) convertView
						.findViewById(R.id.tv_distance);
				holder.iv_judge = (ImageView) convertView
						.findViewById(R.id.iv_judge);
				holder.tvID = (TextView) convertView
						.findViewById(R.id.tv_id);
				holder.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			CommonListInfo item = arrayList.get(position);
			// The voice icon is shown only when the item has a non-null, non-empty file value.
			if (item.getFile() == null || "".equals(item.getFile())) {
				holder.iv_voice.setVisibility(View.GONE);
			} else {
				holder.iv_voice.setVisibility(View.VISIBLE);
			}

			// A distance of exactly 0 hides the distance view; any other value is formatted
			// through StringUtil.numberDistanceToKM.
			if (item.getDistance1() == 0) {
				holder.tvType.setVisibility(View.GONE);
			} else {
				holder.tvType.setVisibility(View.VISIBLE);
				holder.tvType.setText(StringUtil.numberDistanceToKM(item
						.getDistance1()));
			}

			holder.tvID.setText("ID  " + item.getSeller());
			holder.tv_title.setText(item.getTitle());
			holder.tv_type1.setText("类型 " + item.getCatname());
			holder.tv_type2.setText(item.getPrice());
			holder.tv_type3.setText("地点 " + item.getArea());
			String timeType = "", timeTypeCar = "";
			// The formatter is skipped for the fixed long-term literal, so timeTypeCar stays "" in
			// that case.
			if (!"长期".equals(item.getaTime())) {
				timeTypeCar = StringUtil.getTimeFormatText1(item.getaTime());
			}
			// Two cases share one styled label: the long-term literal, or a formatted time equal
			// to the closed literal; either way the label becomes the prefix, a space and that
			// literal.
			if (item.getaTime().equals("长期") || timeTypeCar.equals("己截止")) {
				timeType = "抢单 " + ("长期".equals(item.getaTime()) ? "长期" : "己截止");
				SpannableString styledText = new SpannableString(timeType);
				// Colours from the first space to the end; for a two-character prefix plus a space
				// plus a two-character value, indexOf gives 2 and length gives 5, so characters 2
				// to 4 are coloured.
				styledText.setSpan(
						new ForegroundColorSpan(Color.rgb(255, 128, 4)),
						timeType.indexOf(" "), timeType.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_type4.setText(styledText);
			} else {
				// Shows the formatted time between a prefix and a trailing suffix, and calls the
				// formatter a second time rather than reusing timeTypeCar.
				timeType = "抢单 "
						+ StringUtil.getTimeFormatText1(item.getaTime()) + " 终止";
				SpannableString styledText = new SpannableString(timeType);
				// Colours from the first space up to the last space, which is the one before the
				// suffix; with a value X of n characters, the span runs from 2 to 3+n, covering
				// the leading space and X. A space inside X would not move either end.
				styledText.setSpan(
						new ForegroundColorSpan(Color.rgb(255, 128, 4)),
						timeType.indexOf(" "), timeType.lastIndexOf(" "),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_type4.setText(styledText);
			}

			// Roundness is set on every bind, not only at inflation, so a recycled image view is
			// reset as well.
			holder.ivImg.setRoundness(5.0f);
			// A recycled row may still show the previous item's avatar, so the default drawable is
			// set explicitly when the thumbnail URL is empty.
			if (!TextUtils.isEmpty(item.getUserthumb())) {
				HttpUtil.setImageViewPicture(mContext, item.getUserthumb(),
						holder.ivImg);
			} else {
				holder.ivImg.setImageResource(R.drawable.im_head_default_1);
			}

			// Status 11 selects one background drawable and every other status selects the other.
			if (item.getStatus() == 11) {
				holder.iv_judge
						.setImageResource(R.drawable.bg_eb4f38);
			} else {
				holder.iv_judge
						.setImageResource(R.drawable.bg_43a3f4);
			}
			// A new listener is attached on each bind and replaces the earlier one; it ignores the
			// row and always opens the CreditDescription screen.
			holder.tvCredit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					intent = new Intent(mContext,CreditDescription.class);
					mContext.startActivity(intent);

				}
			});

		} else if (type == 3) {// 房源信息

			ViewHolder holder = null;

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.house_list_item_new_layout, null);
				holder.ivImg = (RoundedCornerImageView) convertView
						.findViewById(R.id.iv_img);
				holder.tvLever = (TextView) convertView
						.findViewById(R.id.tv_lever);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tvID = (TextView) convertView.findViewById(R.id.tv_id);
				holder.tv_type3 = (TextView) convertView
						.findViewById(R.id.tv_area);
				holder.tv_type1 = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tvType = (TextView) convertView
						.findViewById(R.id.tv_distance);
				holder.tv_type4 = (TextView) convertView
						.findViewById(R.id.tv_type4);
				holder.iv_voice = (ImageView) convertView
						.findViewById(R.id.iv_voice);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tvCredit = (TextView) convertView
						.findViewById(R.id.tv_credit);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			CommonListInfo item = arrayList.get(position);

			holder.ivImg.setRoundness(5.0f);
			if (!TextUtils.isEmpty(item.getUserthumb())) {
				HttpUtil.setImageViewPicture(mContext, item.getUserthumb(),
						holder.ivImg);
			} else {
				holder.ivImg.setImageResource(R.drawable.im_head_default_1);
			}

			// The second image view is shown and loaded only when imgurl is non-empty, and hidden
			// otherwise so a recycled row does not keep an old picture.
			if (!TextUtils.isEmpty(item.getImgurl())) {
				HttpUtil.setImageViewPicture(mContext, item.getImgurl(), holder.iv_img);
				holder.iv_img.setVisibility(View.VISIBLE);
			} else {
				holder.iv_img.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getFile())) {
				holder.iv_voice.setVisibility(View.VISIBLE);
			} else {
				holder.iv_voice.setVisibility(View.GONE);
			}

			if (item.getDistance1() == 0) {
				holder.tvType.setVisibility(View.GONE);
			} else {
				holder.tvType.setVisibility(View.VISIBLE);
				holder.tvType.setText(StringUtil.numberDistanceToKM(item
						.getDistance1()));
			}

			// Checks run in priority order: isCart first, then ali equal to "10" (move-in time,
			// unstyled), then houseearm null or "0" (community only), and last community plus
			// houseearm with a square-metre sign.
			if (isCart) {
				String str = "户型 " + "车位";
				SpannableString styledText = new SpannableString(str);
				// The two-character prefix puts the first space at index 2, so everything after
				// the prefix, including that space, is coloured.
				styledText.setSpan(
						new ForegroundColorSpan(Color.rgb(255, 136, 0)),
						str.indexOf(" "), str.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_type4.setText(styledText);
			} else if (item.getAli().equals("10")) {
				holder.tv_type4.setText("入住 " + item.getInTime());
			} else if (item.getHouseearm() == null
					|| item.getHouseearm().equals("0")) {
				String str = "户型 " + item.getCommunity();
				SpannableString styledText = new SpannableString(str);
				styledText.setSpan(
						new ForegroundColorSpan(Color.rgb(255, 136, 0)),
						str.indexOf(" "), str.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_type4.setText(styledText);
			} else {
				// For example community "A" and houseearm "80" produce the prefix, " A 80㎡", and
				// the whole tail from index 2 is coloured.
				String str = "户型 " + item.getCommunity() + " "
						+ item.getHouseearm() + "㎡";
				SpannableString styledText = new SpannableString(str);
				styledText.setSpan(
						new ForegroundColorSpan(Color.rgb(255, 136, 0)),
						str.indexOf(" "), str.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_type4.setText(styledText);
			}

			holder.tvID.setText("ID "+item.getSeller());
			holder.tvLever.setText(item.getLever());
			holder.tvPrice.setText(item.getPrice());
			holder.tv_title.setText(item.getTitle());
			holder.tv_type3.setText("地点 " + item.getArea());
			holder.tv_type1.setText("类型 " + item.getCatname());
			
			// Same credit-label behaviour as the type 2 rows: a fresh listener per bind that opens
			// CreditDescription.
			holder.tvCredit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					intent = new Intent(mContext,CreditDescription.class);
					mContext.startActivity(intent);

				}
			});

		} else if (type == 4) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.logistics_list_item_layout, null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.tv_type1 = (TextView) convertView.findViewById(R.id.tag);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.tag_img);
				holder.tv_type2 = (TextView) convertView.findViewById(R.id.pack);

				holder.tv_type3 = (TextView) convertView
						.findViewById(R.id.time);
				holder.iv_judge = (ImageView) convertView
						.findViewById(R.id.img_img);
				holder.tv_type4 = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tvType = (TextView) convertView
						.findViewById(R.id.tv_distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CommonListInfo item = arrayList.get(position);

			// The empty-string test is written as "".equals(...) so a null title reaches the null
			// check without throwing; an empty or null title falls back to a fixed label.
			if (!"".equals(item.getTitle()) && item.getTitle() != null)
				holder.tv_title.setText(item.getTitle().toString());
			else
				holder.tv_title.setText("交货");
			// The label's first space follows the colon at index 3, so the span colours the space
			// and the whole price.
			String str = "价格: " + item.getPrice();
			SpannableString styledText = new SpannableString(str);
			styledText.setSpan(
					new ForegroundColorSpan(Color.rgb(255, 136, 0)),
					str.indexOf(" "), str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvPrice.setText(styledText);
			holder.tv_type4.setText(item.getPptword());
			holder.tv_type1.setText("货物/车型: " + item.getPack());
			String tag = item.getTag();
			// A null or empty tag shows a fixed placeholder after the same prefix instead of the
			// tag.
			if (tag != null && !tag.equals("")) {
				holder.tv_type2.setText("收/发货物类型: " + item.getTag());
			} else {
				holder.tv_type2.setText("收/发货物类型: " + "未限制类型");
			}
			String textTime = "";
			
			// The date test uses getAddTime, but the text shown uses getAdddate; an add time equal
			// to "1970-01-01" shows the fixed long-term literal.
			if(!"1970-01-01".equals(item.getAddTime()))
				textTime = "起运时间: " + item.getAdddate();
			else
				textTime = "起运时间: " + "长期";

			holder.tv_type3.setText(textTime);
			if (item.getDistance1() == 0) {
				holder.tvType.setVisibility(View.GONE);
			} else {
				holder.tvType.setVisibility(View.VISIBLE);
				holder.tvType.setText(StringUtil.numberDistanceToKM(item
						.getDistance1()));
			}
			// Type "2" picks the vehicle icon; any other value, including null, picks the goods
			// icon.
			if ("2".equals(item.getType())) {// car
				holder.iv_img.setBackgroundResource(R.drawable.wl_che);
			} else {// goods
				holder.iv_img.setBackgroundResource(R.drawable.wl_hw);
			}
			// With no image URL, a placeholder resource is set so a recycled row does not keep the
			// previous item's picture.
			if (!TextUtils.isEmpty(item.getImgurl())) {
				HttpUtil.setImageViewPicture(mContext, item.getImgurl(),
						holder.iv_judge);
			} else {
				holder.iv_judge.setImageResource(R.drawable.details_img_bg);
			}

		} else {// 采购
			// Default branch for every type other than 2, 3 and 4.
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.test_pur_list_item_layout, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.ivImg = (RoundedCornerImageView) convertView
						.findViewById(R.id.iv_img);
				holder.tv_type1 = (TextView) convertView
						.findViewById(R.id.tv_type1);
				holder.tv_type2 = (TextView) convertView
						.findViewById(R.id.tv_type2);
				holder.tv_type3 = (TextView) convertView
						.findViewById(R.id.tv_type3);
				holder.tv_type4 = (TextView) convertView
						.findViewById(R.id.tv_type4);
				holder.iv_voice = (ImageView) convertView
						.findViewById(R.id.iv_voice);
				holder.tvID = (TextView) convertView.findViewById(R.id.tv_id);
				holder.tvLever = (TextView) convertView
						.findViewById(R.id.tv_lever);
				holder.tvType = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.iv_judge = (ImageView) convertView
						.findViewById(R.id.iv_judge);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tvCredit = (TextView) convertView
						.findViewById(R.id.tv_credit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommonListInfo item = arrayList.get(position);

			holder.ivImg.setRoundness(5.0f);
			if (!TextUtils.isEmpty(item.getUserthumb())) {
				HttpUtil.setImageViewPicture(mContext, item.getUserthumb(),
						holder.ivImg);
			} else {
				holder.ivImg.setImageResource(R.drawable.im_head_default_1);
			}

			// Same status rule as the type 2 rows: 11 picks one drawable and anything else picks
			// the other.
			if (item.getStatus() == 11) {
				holder.iv_judge
						.setImageResource(R.drawable.bg_eb4f38);
			} else {
				holder.iv_judge
						.setImageResource(R.drawable.bg_43a3f4);
			}
			if (item.getFile() == null || "".equals(item.getFile())) {
				holder.iv_voice.setVisibility(View.GONE);
			} else {
				holder.iv_voice.setVisibility(View.VISIBLE);
			}
			// Shown and loaded only for a non-empty imgurl; hidden otherwise.
			if (!TextUtils.isEmpty(item.getImgurl())) {
				HttpUtil.setImageViewPicture(mContext, item.getImgurl(),
						holder.iv_img);
				holder.iv_img.setVisibility(View.VISIBLE);
			} else {
				holder.iv_img.setVisibility(View.GONE);
			}

			holder.tvID.setText("ID  "+item.getSeller() );
			holder.tvLever.setText(item.getLever());
			holder.tv_title.setText(item.getTitle());
			// Amount and pack are joined directly with nulls replaced by "", so amount "5" and
			// pack "box" give "5box" after the prefix.
			holder.tv_type1.setText("数量 "
					+ (item.getAmount() == null ? "" : item.getAmount())
					+ (item.getPack() == null ? "" : item.getPack()));
			holder.tv_type2.setText(item.getPrice());
			holder.tv_type3.setText("询价区域 " + item.getArea());
			String str = "";
			// str is "" here, so a null category shows only the prefix.
			holder.tvType.setText("类型 " + (item.getCatname() == null? str: item.getCatname()));
			str = item.getTime();
			// getTime must not be null; only the text before the first space is shown, so a value
			// "A B" shows "A". A value with no space is shown whole.
			String[] list = str.split(" ");
			holder.tv_type4.setText("截止报价 " + list[0]);
			holder.tvCredit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					intent = new Intent(mContext,CreditDescription.class);
					mContext.startActivity(intent);

				}
			});
		}
		return convertView;
	}

	/**
	 * Union of the views used by all four layouts; each branch fills only the fields its layout
	 * has and leaves the rest null, which is why a holder must not cross branches.
	 */
	class ViewHolder {
		RoundedCornerImageView ivImg;
		TextView tv_title;
		TextView tv_type1;
		TextView tv_type2;
		TextView tv_type3;
		TextView tv_type4;
		TextView tvLever;
		TextView tvID;
		TextView tvType;
		TextView tvPrice;
		TextView tvCredit;
		ImageView iv_judge, iv_img, iv_voice;
	}

}
