/*
 * Binds a list of TypeInfo rows into inflated list item views, pairing each row by position with a
 * detail string and an image resource from two parallel arrays. getView reuses a recycled view
 * through the ViewHolder kept in its tag. A row is highlighted when its position equals the one
 * set through setSelectedPosition, and binding a row also writes its type id into the shared
 * static Const.siteId.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.common.Const;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

public class PuTypeAdapter extends BaseAdapter {
	private ArrayList<TypeInfo> types;
	private int[] img;
	private String[] detail;
	private LayoutInflater mInflater;

	/**
	 * The strings and imgs arrays are indexed by the same position as types, so each needs at
	 * least types.size() entries or getView throws ArrayIndexOutOfBoundsException.
	 */
	public PuTypeAdapter(Context context, ArrayList<TypeInfo> types,
						 String[] strings, int[] imgs) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.types = types;
		this.detail = strings;
		this.img = imgs;
	}

	class ViewHolder {
		TextView tv_city, tv_detail;
		ImageView img_img;
		LinearLayout publishtLayout;
	}

	private Context mContext;

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public TypeInfo getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Starts at -1, which no adapter position equals, so no row is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;// 选中的位置

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView,
						final ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.typ_list_item_layout, null);
			holder.tv_city = (TextView) convertView
					.findViewById(R.id.title);
			holder.tv_detail = (TextView) convertView
					.findViewById(R.id.detail);
			holder.img_img = (ImageView) convertView.findViewById(R.id.img);
			holder.publishtLayout = (LinearLayout) convertView
					.findViewById(R.id.publishtype_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		String de = detail[position];
		int id = img[position];
		TypeInfo item = types.get(position);
		holder.tv_city.setText(item.getTypeName());
		// Runs for every row as it is drawn, so Const.siteId ends up holding the id of the last
		// row bound, not necessarily the selected one.
		Const.siteId = item.getTypeId();
		holder.tv_detail.setText(de);
		holder.img_img.setImageResource(id);
		if (selectedPosition == position) {
			holder.publishtLayout.setBackgroundResource(R.color.common_color_2);
		}
		return convertView;
	}
}
