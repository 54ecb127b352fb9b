/*
 * Lists TypeInfo names in a picker and chooses one of several row layouts by the type code given
 * at construction. getView reuses rows through a ViewHolder tag and sets the name on each row.
 * Only when type is 2 does it mark one row as selected. The caller picks that row with
 * setSelectedPosition, and the highlight shows the next time getView binds that position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

public class TypeAdapter extends BaseAdapter {
	private Context mContext;
	private int type; // 1：分类 2：地区
	private LayoutInflater mInflater;
	private ArrayList<TypeInfo> types;
	/**
	 * -1 means no row is selected, since no position equals it.
	 */
	private int selectedPosition = -1;

	private ArrayList<CommonListInfo> infos;

	public TypeAdapter(Context c, ArrayList<TypeInfo> list, int task) {
		super();
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		types = list;
		type = task;
	}

	public int getCount() {
		return types.size();
	}

	public TypeInfo getItem(int arg0) {
		return types.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Codes 1, 3 and 4 each have their own layout; 2 and any other code use
			// type_list_item2_layout. Every layout is searched with the same ids: title,
			// type_layout and img.
			if (type == 1) {
				convertView = mInflater.inflate(R.layout.type_list_item_layout,
						null);
			} else if (type==3) {
				convertView = mInflater.inflate(R.layout.service_list_item_layout,
						null);
			} else if(type == 4){
				convertView = mInflater.inflate(R.layout.job_othertype_list_item_layout,
						null);
			} else {
				convertView = mInflater.inflate(
						R.layout.type_list_item2_layout, null);
			}
			holder.tv_type = (TextView) convertView.findViewById(R.id.title);
			holder.layout_type = (RelativeLayout) convertView
					.findViewById(R.id.type_layout);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TypeInfo info = types.get(position);
		holder.tv_type.setText(info.getTypeName());
		// Both branches set background, selected and pressed, so a recycled row that was
		// highlighted is reset when it shows another position. For example, with selectedPosition
		// 3, row 3 gets the type_selected drawable and rows 0 to 2 get a white background.
		if (type == 2) {
			if (selectedPosition == position) {
				holder.layout_type.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.type_selected));
				holder.tv_type.setSelected(true);
				holder.tv_type.setPressed(true);
			} else {
				holder.tv_type.setSelected(false);
				holder.tv_type.setPressed(false);
				holder.layout_type.setBackgroundColor(Color.WHITE);
			}
		}
		return convertView;
	}

	class ViewHolder {

		TextView tv_type;
		RelativeLayout layout_type;
		ImageView img;
		
	}

}
