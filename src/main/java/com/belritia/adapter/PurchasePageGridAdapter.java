/*
 * Shows a slice of up to three items from a shared list in a grid, with type acting as the start
 * index of the slice (0, 3 or 6). getCount sizes the slice from the list length, and getView reads
 * the item at type + position. Each cell gets a title, a price and either a thumbnail loaded
 * through HttpUtil or a placeholder.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class PurchasePageGridAdapter extends BaseAdapter {
	private ArrayList<CommonListInfo> list;
	private Context mContext;
	private int type;
	private LayoutInflater mInflater;
	private Bitmap bitmap;

	public PurchasePageGridAdapter(Context context, ArrayList<CommonListInfo> list, Bitmap bitmap,
			int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.type = type;
		this.list = list;
		this.bitmap = bitmap;
	}

	class ViewHolder {
		TextView tv_title, tv_city, tv_price;
		ImageView icon;
	}

	/**
	 * For type 0 the count is min(size, 3). For 3 and 6 it is the items left after that offset,
	 * capped at 3, and 0 when the list is too short; any other type gives 0. Example: 8 items with
	 * type 6 gives 8 - 6 = 2 cells, showing list[6] and list[7].
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (type == 0) {
			if (list.size() > 3) {
				count = 3;
			} else if (list.size() <= 3) {
				count = list.size();
			}
		} else if (type == 3) {
			if (list.size() > 6) {
				count = 3;
			} else if (list.size() <= 6 && list.size() > 3) {
				count = list.size() - 3;
			}
		} else if (type == 6) {
			if (list.size() < 9 && list.size() > 6) {
				count = list.size() - 6;
			} else if (list.size() > 6) {
				count = 3;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Offsets the grid position by type, so cell 0 of the type 3 grid shows the fourth list
		// item.
		int value = this.type + position;
		CommonListInfo item = list.get(value);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.purchase_page_gridview_style, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.market_page_title);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.price);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.market_page_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(item.getTitle());
		holder.tv_price.setText("\uFFE5"+item.getPrice());
		// A null or empty thumb URL falls back to a placeholder background instead of a network
		// load.
		if (item.getThumb() != null && !item.getThumb().equals(""))
			HttpUtil.setImageViewPicture(mContext,
					item.getThumb(), holder.icon);
		else
			holder.icon.setBackgroundResource(R.drawable.details_img_bg);
		return convertView;
	}
}
