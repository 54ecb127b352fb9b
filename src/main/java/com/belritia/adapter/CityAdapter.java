/*
 * Lists CityInfo entries by their area name, either as cities or as categories depending on the
 * type given at construction. In category mode, one row chosen through setSelectedPosition is
 * drawn highlighted and the other rows are reset to a plain background. Rows reuse views through a
 * tagged holder.
 */
package com.belritia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CityInfo;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	private ArrayList<CityInfo> types;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	private int type; // 1,为城市2为分类

	public CityAdapter(Context context, ArrayList<CityInfo> types, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.types = types;
		this.type = type;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public CityInfo getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only records the index; the highlight appears once the list rebinds its rows, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cityortype_list_item_layout, null);
			holder.city_layout = (RelativeLayout) convertView.findViewById(R.id.city_layout);
			holder.tv_city = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityInfo info = types.get(position);
		holder.tv_city.setText(info.getAreaname());
		// Highlighting applies only in category mode, type 2; in city mode the background and
		// selection state are never touched.
		if (type == 2) {
			// If selectedPosition is 3, row 3 gets the selected drawable and selected/pressed text
			// state. Every other row is set back to white and unselected, which clears a recycled
			// view that was last highlighted.
			if (selectedPosition == position) {
				holder.city_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.type_selected));
				holder.tv_city.setSelected(true);
				holder.tv_city.setPressed(true);
			} else {
				holder.tv_city.setSelected(false);
				holder.tv_city.setPressed(false);
				holder.city_layout.setBackgroundColor(Color.WHITE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_city;
		RelativeLayout city_layout;
	}

}
