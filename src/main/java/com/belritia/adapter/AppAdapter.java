package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

/**
 * One page of a category menu: page n shows types n*8 .. n*8+7 (the screen splits its types
 * into pages of eight, four columns). getItem returns the TypeInfo of a cell of this page.
 */
public class AppAdapter extends BaseAdapter {
	public static final int PAGE_SIZE = 8;
	private LayoutInflater mInflater;
	private ArrayList<TypeInfo> pageTypes = new ArrayList<TypeInfo>();

	/**
	 * @param page the page number, from 0
	 * @param type the screen's type extra; the cells look the same for every type
	 */
	public AppAdapter(Context context, ArrayList<TypeInfo> types, int page, int type) {
		mInflater = LayoutInflater.from(context);
		int start = page * PAGE_SIZE;
		int end = Math.min(start + PAGE_SIZE, types.size());
		for (int i = start; i < end; i++) {
			pageTypes.add(types.get(i));
		}
	}

	@Override
	public int getCount() {
		return pageTypes.size();
	}

	@Override
	public TypeInfo getItem(int position) {
		return pageTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.near_gv3_item_layout, null);
			tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(tvTitle);
		} else {
			tvTitle = (TextView) convertView.getTag();
		}
		tvTitle.setText(pageTypes.get(position).getTypeName());
		return convertView;
	}
}
