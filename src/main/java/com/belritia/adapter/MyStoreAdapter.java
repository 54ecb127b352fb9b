/*
 * Lists the user's stock items and opens MyStoreDetail when a row is tapped. Each row shows the
 * title, the price, a highlighted sales count, the publish date, the listing state and an image.
 * Rows are reused through a tagged ViewHolder, and most attributes are set in both branches on
 * each bind, so a recycled row drops the previous item's styling. A delete-mode flag, set through
 * setIsShowDel, swaps each row's expand toggle for a delete icon. The username given at
 * construction is forwarded to every detail screen.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.MyStoreDetail;
import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * 我的库存
 * 
 */
public class MyStoreAdapter extends BaseAdapter {

	private java.util.ArrayList<CommonListInfo> arrayList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Not read from the items; the same value goes into each detail intent as "userName".
	 */
	private String username;
	private Boolean isDelete = false;

	public MyStoreAdapter(Context context,
						  java.util.ArrayList<CommonListInfo> i, String username) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayList = i;
		this.username = username;
	}

	/**
	 * Affects rows only as they are next bound, so the host must redraw the list, for example with
	 * notifyDataSetChanged, before the change shows.
	 */
	public void setIsShowDel(Boolean isDelete){
		this.isDelete = isDelete;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_store_list_item_layout,
					null);
			vh.tv_title = (TextView) convertView.findViewById(R.id.title);
			vh.tv_price = (TextView) convertView.findViewById(R.id.price);
			vh.tv_time = (TextView) convertView.findViewById(R.id.time);
			vh.tv_sales = (TextView) convertView.findViewById(R.id.sales);
			vh.tv_img = (ImageView) convertView.findViewById(R.id.img);
			vh.img_delete = (ImageView) convertView
					.findViewById(R.id.delete);
			vh.tv_state = (Button) convertView.findViewById(R.id.repeat);
			vh.tv_share = (Button) convertView.findViewById(R.id.share);
			vh.tv_modify = (Button) convertView.findViewById(R.id.modify);
			vh.tv_property = (Button) convertView.findViewById(R.id.property);
			vh.img_showorhint = (CheckBox) convertView.findViewById(R.id.expandable_toggle_button);
			vh.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(vh);// 绑定ViewHolder对象
		} else {
			vh = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		final CommonListInfo info = arrayList.get(position);
		vh.tv_title.setText(info.getTitle());
		// A null price shows a small grey placeholder; otherwise the price appears large and red.
		// Both branches set size and colour because the view may come from a row that took the
		// other branch.
		if (info.getPrice() == null) {
			vh.tv_price.setText("属性为空");
			vh.tv_price.setTextSize(12);
			vh.tv_price.setTextColor(Color.rgb(221,221,221));
		} else {
			vh.tv_price.setText(info.getPrice());
			vh.tv_price.setTextColor(Color.parseColor("#ec0000"));
			vh.tv_price.setTextSize(18);
		}

		/** start 把一个字符串设置为有的是黑色，有的是别的颜色*/
		String sSales = "销量(" + info.getTotalsales() + ")";
		// The span covers only the text between the brackets: for "销量(12)" the start is
		// indexOf("(")+1 = 3 and the end is length-1 = 5, so "12" is coloured and the label and
		// brackets stay plain.
		SpannableString ss = new SpannableString(sSales);
		ss.setSpan(new ForegroundColorSpan(Color.rgb(231, 143, 75)),
				sSales.indexOf("(") + 1, sSales.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		/** end */
		vh.tv_sales.setText(ss);

		// Keeps the first ten characters of the add time, so the value must be at least ten
		// characters long or substring throws.
		vh.tv_time.setText("发布时间  " + info.getAddTime().substring(0, 10));
		// Status 1 labels the button "上架" and shows modify and property; any other status labels
		// it "下架" and shows share instead.
		if (info.getStatus() == 1) {
			vh.tv_state.setText("上架");
			vh.tv_share.setVisibility(View.GONE);
			vh.tv_modify.setVisibility(View.VISIBLE);
			vh.tv_property.setVisibility(View.VISIBLE);
		} else {
			vh.tv_state.setText("下架");
			vh.tv_share.setVisibility(View.VISIBLE);
			vh.tv_modify.setVisibility(View.GONE);
			vh.tv_property.setVisibility(View.GONE);
		}
		// A non-empty URL is loaded with the default image as placeholder; with no URL and hasimg
		// 0, the default image is set directly.
		if (!TextUtils.isEmpty(info.getImgurl())) {
			HttpUtil.setImageViewPicture(mContext, info.getImgurl(),
					vh.tv_img, R.drawable.details_img_bg);
		} else if (info.getHasimg() == 0) {
			vh.tv_img.setImageResource(R.drawable.details_img_bg);
		}
		if(isDelete) {
			vh.img_delete.setVisibility(View.VISIBLE);
			vh.img_showorhint.setVisibility(View.GONE);
		}else {
			vh.img_delete.setVisibility(View.GONE);
			vh.img_showorhint.setVisibility(View.VISIBLE);
		}
		vh.layout_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyStoreDetail.class);
				intent.putExtra("id", info.getId());
				intent.putExtra("userName", username);
				// The user id is sent as an Integer extra, so the receiving screen must read it as
				// an int.
				intent.putExtra("userId", Integer.valueOf(info.getUserid()));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_price;
		TextView tv_sales;
		TextView tv_time;
		ImageView tv_img;
		ImageView img_delete;
		Button tv_state;
		Button tv_share;
		Button tv_modify;
		Button tv_property;
		CheckBox img_showorhint;
		LinearLayout layout_item;
	}
}
