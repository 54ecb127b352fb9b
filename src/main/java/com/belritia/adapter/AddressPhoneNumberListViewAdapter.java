/*
 * Shows address-book contacts as rows of item_phone_number, pairing each name with the number at
 * the same index of a second list. The row count comes from names alone, and updateListView swaps
 * both lists at once and redraws.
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
 * Address-book contacts: names.get(i) with numbers.get(i) per row. updateListView shows a
 * filtered pair of lists.
 */
public class AddressPhoneNumberListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> names;
	private List<String> numbers;

	public AddressPhoneNumberListViewAdapter(Context context, List<String> names, List<String> numbers) {
		mInflater = LayoutInflater.from(context);
		this.names = names;
		this.numbers = numbers;
	}

	/**
	 * Both lists are replaced together so their indexes stay paired; lists of different lengths
	 * are accepted because getView guards the number side.
	 */
	public void updateListView(List<String> names, List<String> numbers) {
		this.names = names;
		this.numbers = numbers;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Only names set the count, so numbers past names.size() are never shown.
		return names.size();
	}

	@Override
	public String getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_phone_number, null);
			vh = new ViewHolder();
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvTel = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tvName.setText(names.get(position));
		// A missing number shows empty text instead of throwing: with 3 names and 2 numbers, row 2
		// gets "".
		vh.tvTel.setText(position < numbers.size() ? numbers.get(position) : "");
		return convertView;
	}

	class ViewHolder {
		TextView tvName, tvTel;
	}
}
