/*
 * Binds a list of EvaluateInfo records to an ExpandableListView. Each record is a group row
 * showing its time and a rating label. The items in its getProduct list become that group's child
 * rows. Views are inflated once and then reused through holder objects stored as view tags. The
 * child renderer reads the parent group's comment so it can decorate only the last child row.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.EvaluateInfo;

import java.util.ArrayList;

public class BuyerExpandableListViewAdapter extends BaseExpandableListAdapter {
	private Context context = null;
	private LayoutInflater mInflater = null;
	private ArrayList<EvaluateInfo> lists = null;
	/**
	 * Keeps the caller's list by reference and caches one LayoutInflater for every later inflate
	 * call.
	 */
	public BuyerExpandableListViewAdapter(Context context,ArrayList<EvaluateInfo> lists){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.lists = lists;
	}
	
	/**
	 * Only swaps the reference; the expandable list redraws after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<EvaluateInfo> lists){
		this.lists = lists;
	}
	
	@Override
	public int getGroupCount() {
		return lists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group's child count is the size of that record's nested product list, so the same list
		// feeds getChild and getChildView.
		return lists.get(groupPosition).getProduct().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lists.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).getProduct().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false: an id no longer points
		// to the same record once the list changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHodler gvh;
		// A new row is inflated and its child views are looked up once; a recycled row gets its
		// cached holder back from the tag.
		if(convertView == null){
			gvh = new GroupViewHodler();
			convertView = mInflater.inflate(R.layout.buyer_group_item, null);
			gvh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);

			gvh.tvEvaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
			convertView.setTag(gvh);
		}else{
			gvh = (GroupViewHodler) convertView.getTag();
		}
		
		EvaluateInfo gInfo = lists.get(groupPosition);
		gvh.tvTime.setText(gInfo.getTime());
		// The type string picks the label: "1" gives the first fixed text, "0" the second, and any
		// other value falls through to the third.
		String sType = gInfo.getType();
		if(sType.equals("1")){
			gvh.tvEvaluate.setText("己好评");
		}else if(sType.equals("0")){
			gvh.tvEvaluate.setText("己中评");
		}else{
			gvh.tvEvaluate.setText("己差评");
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHodler cvh;
		// Uses the same holder-in-tag recycling as getGroupView, with a separate holder class for
		// the child layout.
		if(convertView == null){
			cvh = new ChildViewHodler();
			convertView = mInflater.inflate(R.layout.my_publish_evaluate_child_item, null);
			cvh.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			cvh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			cvh.tvContact = (TextView) convertView.findViewById(R.id.tv_contact);
			cvh.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
			cvh.tvBottom1 = (TextView) convertView.findViewById(R.id.tv_bottom_1);
			cvh.tvBottom2 = (TextView) convertView.findViewById(R.id.tv_bottom_2);
			convertView.setTag(cvh);
		}else{
			cvh = (ChildViewHodler) convertView.getTag();
		}
		ArrayList<EvaluateInfo> cInfos = lists.get(groupPosition).getProduct();
		EvaluateInfo cInfo = cInfos.get(childPosition);
		// A non-empty thumb URL goes to the shared image loader. Otherwise the default drawable is
		// set, so a recycled row does not keep the previous product's image.
		if (cInfo.getThumb() != null
				&& cInfo.getThumb().length() != 0) {
			BelriTiaApplication.sImageLoader.displayImage(
					cInfo.getThumb(), cvh.ivImg,
					BelriTiaApplication.getImageLoaderOptions());
		} else {
			cvh.ivImg.setImageResource(R.drawable.mrt_default);
		}

		cvh.tvName.setText(cInfo.getTitle());
		// Only the last child shows the group comment. With 3 products, childPosition 2 is last,
		// so rows 0 and 1 take the else branch. Each branch resets visibility because a recycled
		// view may come from a last-child row.
		if(cInfos.size() - 1 == childPosition){
			String sContact = lists.get(groupPosition).getComment();
			if(sContact.length() != 0){
				cvh.tvContact.setText(sContact);
				cvh.tvContact.setVisibility(View.VISIBLE);
				cvh.tvBottom1.setVisibility(View.VISIBLE);
				cvh.tvBottom2.setVisibility(View.VISIBLE);
			}else{
				cvh.tvContact.setVisibility(View.GONE);
				cvh.tvLine.setVisibility(View.GONE);
			}
		}else{
			cvh.tvContact.setVisibility(View.GONE);
			cvh.tvBottom1.setVisibility(View.GONE);
			cvh.tvBottom2.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Holds the group row's looked-up views between binds.
	 */
	class GroupViewHodler{
		TextView tvTime;
		TextView tvEvaluate;
		ImageView ivMore;
	}
	
	/**
	 * Holds the child row's looked-up views between binds.
	 */
	class ChildViewHodler{
		ImageView ivImg;
		TextView tvName;
		TextView tvContact;
		TextView tvLine;
		TextView tvBottom1;
		TextView tvBottom2;
	}
}
