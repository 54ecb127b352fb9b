package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * Grid of word tiles (R.id.tv_content, gray tile with black text; the search screen recolours the
 * tile it selects).
 */
public class GeneralGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private String[] words;

	/**
	 * @param type tile style; the screens use 1, the gray tile
	 */
	public GeneralGridViewAdapter(Context context, int type, String[] words) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.length;
	}

	@Override
	public String getItem(int position) {
		return words[position];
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
		tv.setText(words[position]);
		return convertView;
	}
}
