/*
 * Shows up to eight TogetherInfo entries as tiles with a nickname, a gender icon and an avatar.
 * getView binds each row from arrayList by position and passes non-empty thumbnail URLs to
 * HttpUtil, which fills the RoundedCornerImageView.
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
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class PartnerFindAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TogetherInfo> arrayList;
	/**
	 * Holds the item most recently bound by getView. Every call overwrites it, so afterwards it
	 * reflects no particular row.
	 */
	private TogetherInfo infos;
	private Bitmap bitmap;
	private ArrayList<Bitmap> bitmaps;

	class ViewHolder {
		TextView tv_title;
		ImageView iv_male;
		ImageView iv_female;
		RoundedCornerImageView partner_head;

	}

	public PartnerFindAdapter(Context context,
			ArrayList<TogetherInfo> arrayList, int width, int height,
			Bitmap bitmap, ArrayList<Bitmap> bitmaps) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.bitmap = bitmap;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		// Caps the grid at eight tiles; for example, a list of 12 shows its first 8 and a list of
		// 5 shows all 5.
		if (arrayList.size() > 8) {
			return 8;
		} else {
			return arrayList.size();
		}
	}

	@Override
	public TogetherInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but is replaced by the tagged one when a view is
		// recycled, so only the inflate branch keeps it.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.partner_find_item, null);
			viewHolder.partner_head = (RoundedCornerImageView) convertView
					.findViewById(R.id.partner_head);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.iv_male = (ImageView) convertView
					.findViewById(R.id.iv_male);
			viewHolder.iv_female = (ImageView) convertView
					.findViewById(R.id.iv_female);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		infos = arrayList.get(position);
		// Only the string "2" selects the female icon; any other value, null included, shows the
		// male icon.
		if ("2".equals(infos.getFsex())) {
			viewHolder.iv_male.setVisibility(View.GONE);
			viewHolder.iv_female.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_male.setVisibility(View.VISIBLE);
			viewHolder.iv_female.setVisibility(View.GONE);
		}
		viewHolder.tv_title.setText(infos.getFnicheng());
		// A null or empty thumbnail falls back to the bundled head image. Setting it explicitly
		// also replaces a recycled row's previous avatar.
		if (infos.getFthumb() == null || infos.getFthumb().length() == 0) {
			viewHolder.partner_head
					.setImageResource(R.drawable.head_img);
		} else {
			HttpUtil.setImageViewPicture(mContext, infos.getFthumb(),
					viewHolder.partner_head);
		}
		return convertView;
	}
}
