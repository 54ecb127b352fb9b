/*
 * Binds SubscribeInfo entries to rows with a title, an area, a price text built from the minimum
 * and maximum prices, and a picture. The picture is either loaded from the thumb through HttpUtil
 * or is the bitmap given to the constructor.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.SubscribeInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Business leads matching a subscription: picture (the placeholder bitmap when there is none),
 * title, area and price range, in the row of SubscribeListAdapter2.
 */
public class SubscribeListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<SubscribeInfo> infos;
	/**
	 * Shown when an entry has no thumb; it is kept by reference for the adapter's lifetime.
	 */
	private Bitmap bitmap;

	public SubscribeListAdapter(Context context, ArrayList<SubscribeInfo> infos, Bitmap bitmap) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
		this.bitmap = bitmap;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public SubscribeInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.subscribe_list_type_item_layout, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_area = (TextView) convertView.findViewById(R.id.area);
			holder.tv_price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubscribeInfo info = infos.get(position);
		holder.tv_title.setText(info.getTitle());
		// The getAreaid value is shown as it is.
		holder.tv_area.setText(info.getAreaid());
		String min = info.getMinprice();
		String max = info.getMaxprice();
		if (TextUtils.isEmpty(max) || "0".equals(max)) {
			holder.tv_price.setText("面议");
		} else {
			holder.tv_price.setText("\uffe5" + (TextUtils.isEmpty(min) ? "0" : min) + " - " + max);
		}
		// Both branches set the picture, so a recycled row never keeps an earlier entry's image.
		if (!TextUtils.isEmpty(info.getThumb())) {
			HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.img);
		} else {
			holder.img.setImageBitmap(bitmap);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_title, tv_area, tv_price;
	}
}
