/*
 * Shows at most four recommended commodities, each row with a thumbnail, title, sales count and
 * price. getView reuses row views through a ViewHolder kept as the view's tag and fills it from
 * the CommodityInfo at that position. setData swaps the backing list. Because getCount caps the
 * count, only the first four entries are ever bound.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.CommodityInfo;

import java.util.ArrayList;

public class TuiJianAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CommodityInfo> arrayRecommendLists = null;
	/**
	 * Holds the item last bound by getView and is overwritten on every call.
	 */
	private CommodityInfo info;

	public TuiJianAdapter(Context c, ArrayList<CommodityInfo> list) {
		super();
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		this.arrayRecommendLists = list;
	}

	public void setData(ArrayList<CommodityInfo> data) {

		arrayRecommendLists = data;

	}

	public int getCount() {

		// For example, a list of 2 gives 2 rows and a list of 10 gives 4.
		if (arrayRecommendLists.size() < 4) {
			return arrayRecommendLists.size();
		} else { //不管列表有多少条，只显示4条
			return 4;
		}
	}

	public Object getItem(int arg0) {
		return arrayRecommendLists.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup arg2) {
		final ViewHolder  holder;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_tuijian, null);


			holder.tuijian_head = (ImageView) convertView
					.findViewById(R.id.tuijian_head);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_sales = (TextView) convertView
					.findViewById(R.id.tv_sales);

			convertView.setTag(holder);


		} else {


			holder = (ViewHolder) convertView.getTag();
		}

		info = arrayRecommendLists.get(position);

		holder.tv_title.setText(info.getTitle());
		holder.tv_sales.setText("销量  "+info.getSales());

		// getThumb() must not be null here. An empty URL clears the image and sets a background
		// instead, so a recycled row does not keep the previous item's picture.
		if (!info.getThumb().equals("")) {
			BelriTiaApplication.sImageLoader.displayImage(info.getThumb(),
					holder.tuijian_head,
					BelriTiaApplication.getImageLoaderOptions());
		} else {
			holder.tuijian_head.setImageDrawable(null);
			holder.tuijian_head
					.setBackgroundResource(R.drawable.details_img_bg);
		}

		// A null or empty price shows a fixed not-for-sale label in place of a ¥ amount.
		if (info.getPrice() != null && info.getPrice().length() != 0) {
			holder.tv_price.setText("￥" + info.getPrice());
		} else {
			holder.tv_price.setText("暂不支持购买");
		}

		return convertView;
	}

	class ViewHolder {

		ImageView tuijian_head;
		TextView tv_title;
		TextView tv_price;
		TextView tv_sales;
	}





}
