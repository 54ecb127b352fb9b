/*
 * Shows a list of groups, each row with a group name and a rounded icon. The data list is supplied
 * to the constructor or swapped later through setData, and getView reads it on every bind. Rows
 * are recycled through a tagged ViewHodler.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.developer.bean.Groups;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupsListAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<Groups> mGroupsList = null;
	private Context mContext = null;

	public GroupsListAdapter(Context context, List<Groups> groupsList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mGroupsList = groupsList;
	}

	/**
	 * This only swaps the list reference. The caller must call notifyDataSetChanged for visible
	 * rows to show the new data.
	 */
	public void setData(ArrayList<Groups> groupsList) {
		mGroupsList = groupsList;
	}

	@Override
	public int getCount() {
		return mGroupsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroupsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodler vh = null;
		if (view == null) {
			vh = new ViewHodler();
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the view, which the list does itself.
			view = mInflater.inflate(R.layout.item_group, parent, false);
			vh.mGroupName = (TextView) view.findViewById(R.id.group_name);
			vh.groupIcon = (RoundedCornerImageView) view.findViewById(R.id.groupIcon);
			vh.groupTime = (TextView) view.findViewById(R.id.groupTime);
			vh.group_info = (TextView) view.findViewById(R.id.group_info);

			view.setTag(vh);
		} else {
			vh = (ViewHodler) view.getTag();
		}
		// Roundness is set on every bind, recycled or new, so every icon uses a value of 10.
		vh.groupIcon.setRoundness(10);
		Groups groups = mGroupsList.get(position);
		vh.mGroupName.setText(groups.getGroupName());
		
		// An empty or null thumbnail shows the default head drawable directly. Otherwise the URL
		// is loaded with that same drawable passed to HttpUtil.
		if(!TextUtils.isEmpty(groups.getGroupthumb())){
			HttpUtil.setImageViewPicture(mContext, groups.getGroupthumb(), vh.groupIcon,
					R.drawable.im_head_default);
		} else {
			vh.groupIcon.setImageResource(R.drawable.im_head_default);
		}
		return view;
	}

	class ViewHodler {
		TextView mGroupName, groupTime, group_info;
		RoundedCornerImageView groupIcon;
	}
}
