/*
 * Backs one list that switches between two sources by type: 1 reads jobInfos and any other value
 * reads resumeInfos. getCount, getItem and getView make the same test, so count and rows come from
 * one list.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.entity.ResumeInfo;

import java.util.ArrayList;

/**
 * Choices of the position filter: with type 1 one row per job (its title), otherwise one row per
 * resume (the position applied for and the applicant).
 */
public class JobSelectAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<JobInfo> jobInfos;
	private ArrayList<ResumeInfo> resumeInfos;
	/**
	 * Fixed at construction with no setter; the list the value does not select is never read, so
	 * it may be null.
	 */
	private int type;

	public JobSelectAdapter(Context context, ArrayList<JobInfo> jobInfos, ArrayList<ResumeInfo> resumeInfos, int type) {
		mInflater = LayoutInflater.from(context);
		this.jobInfos = jobInfos;
		this.resumeInfos = resumeInfos;
		this.type = type;
	}

	@Override
	public int getCount() {
		return type == 1 ? jobInfos.size() : resumeInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// The element class depends on type, hence Object; a caller must cast to JobInfo when type
		// is 1 and to ResumeInfo otherwise.
		return type == 1 ? jobInfos.get(position) : resumeInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_list_item_layout, null);
			tvTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(tvTitle);
		} else {
			tvTitle = (TextView) convertView.getTag();
		}
		if (type == 1) {
			tvTitle.setText(jobInfos.get(position).getTitle());
		} else {
			ResumeInfo info = resumeInfos.get(position);
			// Joins position and applicant with two spaces, e.g. job A and name B give "A  B"; a
			// null part prints as the text null.
			tvTitle.setText(info.getJob() + "  " + info.getName());
		}
		return convertView;
	}
}
