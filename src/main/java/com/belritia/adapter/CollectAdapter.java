/*
 * Shows CollectInfo items either as search results or as collected categories, goods or stores.
 * The constructor used fixes the mode. The row layout and the meaning of the area text depend on
 * that mode. In collection mode, an edit flag set through refreshData shows a per-row selection
 * icon that reflects each item's isSelect state.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CollectInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {

	private ArrayList<CollectInfo> arrayList;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean isEdit;
	private boolean isSearch;

	/**
	 * 1.分类 2.商品 3.商家
	 */
	private int type;

	/**
	 * Collection-mode constructor; isSearch stays false, so type selects the layout and fields.
	 */
	public CollectAdapter(Context context, ArrayList<CollectInfo> arrayList, boolean isEdit, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.isEdit = isEdit;
		this.type = type;
	}

	/**
	 * Search-mode constructor; type stays 0, so only the isSearch branches are used.
	 */
	public CollectAdapter(Context context, ArrayList<CollectInfo> arrayList, boolean isEdit, boolean isSearch) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.isEdit = isEdit;
		this.isSearch = isSearch;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CollectInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list, updates edit mode and notifies so rows rebind.
	 */
	public void refreshData(ArrayList<CollectInfo> arrayList, boolean isEdit) {
		this.arrayList = arrayList;
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// The layout is chosen only when a row is first inflated. Because isSearch and type
			// are set only in constructors, a recycled view always carries the layout that matches
			// this adapter.
			if (isSearch) {
				convertView = mInflater.inflate(R.layout.search_list_item_layout, null);
			} else {
				switch (type) {
				case 1:
					convertView = mInflater.inflate(R.layout.collect_list_item_layout, null);
					break;
				case 2:
					convertView = mInflater.inflate(R.layout.collect_goods_list_item_layout, null);
					break;
				case 3:
					convertView = mInflater.inflate(R.layout.collect_store_list_item_layout, null);
					// Only the store layout is searched for a discount view; in other modes
					// tv_discount stays null and is read only in the type 3 branch.
					holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
					break;
				default:
					break;
				}
			}
			// These ids are looked up in whichever layout was inflated, so each layout must
			// provide them.
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_area = (TextView) convertView.findViewById(R.id.area);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.img_del = (ImageView) convertView.findViewById(R.id.is_delete);
			holder.img_thumb = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CollectInfo info = arrayList.get(position);
		holder.tv_title.setText(info.getTitle());
		// Search rows show area and time, plus either the thumbnail or a cleared image with a
		// placeholder background. The delete icon keeps whatever state its layout sets.
		if (isSearch) {
			holder.tv_area.setText(info.getArea());
			holder.tv_time.setText(info.getsTime());
			if (info.getThumb() == null || "".equals(info.getThumb())) {
				holder.img_thumb.setImageDrawable(null);
				holder.img_thumb.setBackgroundResource(R.drawable.details_img_bg);
			} else {
				HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.img_thumb);
			}
		} else {
			// The area view carries different data per type: type 1 shows the category name, type
			// 2 the price with a yuan sign ("12.5" becomes "¥12.5"), and type 3 the number plus a
			// discount tag when getIscoupon() is 1.
			if (type == 1) {
				holder.tv_area.setText(info.getCatname());
			} else if (type == 2) {
				holder.tv_area.setText("¥" + info.getPrice());
			} else if (type == 3) {
				holder.tv_area.setText(info.getNum());
				if (info.getIscoupon() == 1) {
					holder.tv_discount.setVisibility(View.VISIBLE);
				} else {
					holder.tv_discount.setVisibility(View.GONE);
				}
			}

			// A non-empty thumb loads with the placeholder drawable through the application
			// context; an empty or null thumb hides the image view altogether.
			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), holder.img_thumb,
						R.drawable.details_img_bg);
				holder.img_thumb.setVisibility(View.VISIBLE);
			} else {
				holder.img_thumb.setVisibility(View.GONE);
			}

			// The icon is visible only in edit mode, but its image is updated from isSelect on
			// every bind, so it is already correct when edit mode is switched on.
			if (isEdit) {
				holder.img_del.setVisibility(View.VISIBLE);
			} else {
				holder.img_del.setVisibility(View.GONE);
			}

			if (info.isSelect()) {
				holder.img_del.setImageResource(R.drawable.choose_state);
			} else {
				holder.img_del.setImageResource(R.drawable.ellipse_2_copy_2);
			}
		}
		return convertView;
	}

	final class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		ImageView img_thumb;
		TextView tv_area;
		ImageView img_del;
		TextView tv_discount;
	}
}
