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
 * Hot search words: one tile per TypeInfo keyword, styled like GeneralGridViewAdapter.
 */
public class MainNoGridAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TypeInfo> types;

	/**
	 * @param type   tile style; the search screen uses 1, the gray tile
	 * @param isHot  true for the hot search list
	 */
	public MainNoGridAdapter(Context context, ArrayList<TypeInfo> types, int type, boolean isHot) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.types = types;
	}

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_general_grid, null);
			tv = (TextView) convertView.findViewById(R.id.tv_content);
			tv.setBackgroundResource(R.drawable.gray);
			tv.setTextColor(mContext.getResources().getColor(R.color.black));
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(types.get(position).getKeyWord());
		return convertView;
	}
}
