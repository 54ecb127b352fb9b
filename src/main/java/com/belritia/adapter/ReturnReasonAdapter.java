/*
 * Shows photo addresses as image cells. Each cell is sized once to the placeholder bitmap's width
 * and height and shows the placeholder; HttpUtil then loads the photo at that position into it.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Photos attached to a return request. Each cell has the size of the placeholder bitmap and
 * shows it until the photo has loaded. A null photo list shows no cells.
 */
public class ReturnReasonAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> photos;
	private Bitmap placeholder;

	public ReturnReasonAdapter(Context context, ArrayList<String> photos, Bitmap placeholder) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.photos = photos;
		this.placeholder = placeholder;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no cells.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public String getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView pic;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.picure_gird_item_layout, null);
			pic = (ImageView) convertView.findViewById(R.id.pic);
			// Sizing happens only when a cell is inflated, and recycled cells keep the size
			// already set. Without a placeholder, the cell keeps the layout's own size.
			if (placeholder != null) {
				ViewGroup.LayoutParams params = pic.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(placeholder.getWidth(), placeholder.getHeight());
				}
				params.width = placeholder.getWidth();
				params.height = placeholder.getHeight();
				pic.setLayoutParams(params);
			}
			convertView.setTag(pic);
		} else {
			pic = (ImageView) convertView.getTag();
		}
		// Resetting to the placeholder first keeps a recycled cell from showing the previous photo
		// while the new one loads.
		pic.setImageBitmap(placeholder);
		HttpUtil.setImageViewPicture(mContext, photos.get(position), pic);
		return convertView;
	}
}
