/*
 * Supplies a grid with one image cell per URL. The first inflation of a cell sizes its ImageView
 * to height by height and stores it as the tag. Every bind loads the URL at that position through
 * HttpUtil.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Picture grid of a carpooling listing: one square cell per image URL, height pixels high.
 */
public class PingCheInDetailAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> urls;
	private int height;

	public PingCheInDetailAdapter(Context context, ArrayList<String> urls, int height) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.urls = urls;
		this.height = height;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public String getItem(int position) {
		return urls.get(position);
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
			ViewGroup.LayoutParams params = pic.getLayoutParams();
			// Params may be absent, so a square pair is created. Width and height are then both
			// forced to height, e.g. 200 gives a 200 by 200 cell whatever the layout declared.
			if (params == null) {
				params = new ViewGroup.LayoutParams(height, height);
			}
			params.width = height;
			params.height = height;
			pic.setLayoutParams(params);
			convertView.setTag(pic);
		} else {
			// A recycled cell keeps the size set at its inflation, so no resizing is needed here.
			pic = (ImageView) convertView.getTag();
		}
		HttpUtil.setImageViewPicture(mContext, urls.get(position), pic);
		return convertView;
	}
}
