/*
 * Feeds a two-level expandable list from parallel arrays: groupList gives each heading and
 * childList at the same index gives that heading's phrases, so both must match in length and
 * order. Ids are plain positions, declared stable because the adapter offers no way to replace the
 * arrays. Group rows use item_tips_group and child rows item_tips_child, reused without a holder.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * Help phrases of the voice screens: groupList[g] is a heading, childList[g] its phrases. A
 * child can be tapped (the screens copy the phrase into their input).
 */
public class EListViewAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private String[] groupList;
	private String[][] childList;

	public EListViewAdapter(Context context, String[] groupList, String[][] childList) {
		mInflater = LayoutInflater.from(context);
		this.groupList = groupList;
		this.childList = childList;
	}

	@Override
	public int getGroupCount() {
		return groupList.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childList needs an entry for every group; a shorter array throws
		// ArrayIndexOutOfBoundsException when that group is asked for.
		return childList[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (child 0 of every group has id 0), so a child is
		// identified only together with its group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tips_group, null);
		}
		// With no holder, the TextView is looked up on every call, recycled view or not.
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		tvTitle.setText(groupList[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tips_child, null);
		}
		TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
		tvContent.setText(childList[groupPosition][childPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive clicks, which the screens use to pick a phrase.
		return true;
	}
}
