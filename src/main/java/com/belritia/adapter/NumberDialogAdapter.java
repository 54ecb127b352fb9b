/*
 * Turns a list of key strings into pad cells. Each cell's TextView is found once and kept in the
 * tag. On bind, two reserved words become special keys and any other string is shown verbatim.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;

import java.util.List;

/**
 * Keys of the on-screen number pad: digits show as they are, "left" is a blank key and "delete"
 * the delete key.
 */
public class NumberDialogAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> keys;

	public NumberDialogAdapter(Context context, List<String> keys) {
		mInflater = LayoutInflater.from(context);
		this.keys = keys;
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the raw key, e.g. delete, not the label shown for it.
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvKey;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_number_key, null);
			tvKey = (TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(tvKey);
		} else {
			tvKey = (TextView) convertView.getTag();
		}
		String key = keys.get(position);
		// With the constant first, a null key falls through to the last branch, where setText
		// shows it as empty.
		if ("left".equals(key)) {
			tvKey.setText("");
		} else if ("delete".equals(key)) {
			tvKey.setText("删除");
		} else {
			tvKey.setText(key);
		}
		return convertView;
	}
}
