/*
 * Shows a list of JobInfo rows, each with company, work place and time text plus a delete-mark
 * image. The isEdit flag decides whether that image shows, and each item's isSelect state picks
 * its selected or normal drawable. refreshData swaps both the list and the mode together and then
 * asks the list to redraw.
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
import com.belritia.entity.JobInfo;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {
	/** 上下文 */
	private Context mContext;
	/** 用于将xml初始化为view */
	private LayoutInflater mInflater;
	/**
	 * Held by reference, so changes the caller makes to this list appear on the next redraw.
	 */
	private ArrayList<JobInfo> arrayList;
	private boolean isEdit;

	public InviteAdapter(final Context context, ArrayList<JobInfo> arrays, boolean isEdit) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		arrayList = arrays;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public JobInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list and the edit mode in one step; notifyDataSetChanged then makes the
	 * attached list call getView again for its visible rows.
	 */
	public void refreshData(ArrayList<JobInfo> datas, boolean isEdit) {
		this.arrayList = datas;
		this.isEdit = isEdit;
		notifyDataSetChanged();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.invite_list_item_layout,
					null);
			holder.tv_company = (TextView) convertView
					.findViewById(R.id.company);
			holder.tv_job = (TextView) convertView.findViewById(R.id.job);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.img_del = (ImageView) convertView
					.findViewById(R.id.is_delete);
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}
		JobInfo info = arrayList.get(position);
		holder.tv_company.setText(info.getCompany());
		holder.tv_job.setText(info.getWorkPlace());
		holder.tv_time.setText(info.getTime());
		// Visibility and image are both set on every bind, because a recycled row keeps whatever
		// the previous item left on it.
		if (isEdit) {
			holder.img_del.setVisibility(View.VISIBLE);
		} else {
			holder.img_del.setVisibility(View.GONE);
		}
		if (info.isSelect()) {
			holder.img_del.setImageResource(R.drawable.btn_edit_selected);
		} else {
			holder.img_del.setImageResource(R.drawable.btn_edit_normal);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_company;
		TextView tv_job;
		TextView tv_time;
		ImageView img_del;

	}
}
