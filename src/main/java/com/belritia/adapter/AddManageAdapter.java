/*
 * Binds AddressInfo entries to rows of item_address_manage, one row per address showing name,
 * phone and address. Recycled rows are reused through a ViewHolder kept in the view's tag. The
 * pick mark appears only when the adapter was built with isShow and the row's address reports
 * isSelect. The list passed in is held by reference and read on every call, so a caller that
 * changes it must call notifyDataSetChanged.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.AddressInfo;

import java.util.ArrayList;

/**
 * Delivery addresses of the user (userId): name, phone and address per row. With isShow the row also
 * shows a mark on the address that was picked (AddressInfo select flag).
 */
public class AddManageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<AddressInfo> infos;
	private boolean isShow;

	public AddManageAdapter(Context context, ArrayList<AddressInfo> infos, int userId, boolean isShow) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
		this.isShow = isShow;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public AddressInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list offers no recycled view; its child views are found
		// once and cached in the tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_address_manage, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.name);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
			holder.tv_address = (TextView) convertView.findViewById(R.id.address);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressInfo info = infos.get(position);
		holder.tv_name.setText(info.getName());
		holder.tv_tel.setText(info.getTel());
		holder.tv_address.setText(info.getAddress());
		// INVISIBLE rather than GONE keeps the mark's space, so marked and unmarked rows stay
		// aligned; with isShow false no row shows the mark, even a selected one.
		holder.iv_select.setVisibility(isShow && info.isSelect() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_tel, tv_address;
		ImageView iv_select;
	}
}
