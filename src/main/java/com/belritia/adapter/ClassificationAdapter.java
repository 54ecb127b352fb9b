/*
 * Shows CommonListInfo items as rows with title, price, add time, total sales, a picture and a
 * selection icon. Pictures with a URL load through HttpUtil. Items without one get a cleared image
 * and possibly a placeholder background. refreshData swaps the list and triggers a redraw.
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

public class ClassificationAdapter extends BaseAdapter {

	private ArrayList<CommonListInfo> arrayList;
	private Context mContext;
	private LayoutInflater mInflater;

	public ClassificationAdapter(Context context, ArrayList<CommonListInfo> arrayList, boolean isEdit, Bitmap bitmap) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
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

	/**
	 * Replaces the list and calls notifyDataSetChanged so the view rebinds right away.
	 */
	public void refreshData(ArrayList<CommonListInfo> arrayList, boolean isEdit) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Views are looked up only when a fresh row is inflated; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.classification_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.tv_sales = (TextView) convertView.findViewById(R.id.sales);
			holder.tv_img = (ImageView) convertView.findViewById(R.id.img);
			holder.img_del = (ImageView) convertView.findViewById(R.id.is_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommonListInfo info = arrayList.get(position);
		holder.tv_title.setText(info.getTitle());
		holder.tv_price.setText(info.getPrice());
		holder.tv_time.setText(info.getAddTime());
		holder.tv_sales.setText(info.getTotalsales());

		// An item with a non-empty image URL loads it through HttpUtil. Otherwise the drawable is
		// cleared, and the placeholder background is set when getHasimg() returns 0.
		if (info.getImgurl() != null && !"".equals(info.getImgurl())) {
			HttpUtil.setImageViewPicture(mContext, info.getImgurl(), holder.tv_img);
		} else {
			holder.tv_img.setImageDrawable(null);
			if (info.getHasimg() == 0) {
				holder.tv_img.setBackgroundResource(R.drawable.details_img_bg);
			}
		}

		// The icon is set on every bind from getIsSelect, so a recycled row shows the current
		// item's selection state rather than the previous one's.
		if (info.getIsSelect()) {
			holder.img_del.setImageResource(R.drawable.btn_edit_selected);
		} else {
			holder.img_del.setImageResource(R.drawable.btn_edit_normal);
		}
		return convertView;
	}

	final class ViewHolder {
		TextView tv_title;
		TextView tv_price;
		TextView tv_time;
		TextView tv_sales;
		ImageView tv_img;
		TextView tv_area;
		ImageView img_del;
	}

}
