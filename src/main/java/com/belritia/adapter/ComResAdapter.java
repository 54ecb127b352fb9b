/*
 * Binds ResumeInfo entries to item_company_resume rows: name, sex and job are shown as given,
 * while education and experience follow fixed prefixes. Rows are recycled through a ViewHolder in
 * the tag. The caller's list is read live, so changes to it need notifyDataSetChanged.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.ResumeInfo;

import java.util.ArrayList;

/**
 * Resumes a company received or downloaded: applicant name and sex, the position, education and
 * experience.
 */
public class ComResAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<ResumeInfo> infos;

	public ComResAdapter(Context context, ArrayList<ResumeInfo> infos) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public ResumeInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Inflation and the five lookups happen only for a new row; recycled rows reuse the
			// holder from the tag.
			convertView = mInflater.inflate(R.layout.item_company_resume, null);
			vh = new ViewHolder();
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvSex = (TextView) convertView.findViewById(R.id.tv_sex);
			vh.tvJob = (TextView) convertView.findViewById(R.id.tv_job);
			vh.tvEdu = (TextView) convertView.findViewById(R.id.tv_edu);
			vh.tvExperience = (TextView) convertView.findViewById(R.id.tv_experience);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ResumeInfo info = infos.get(position);
		vh.tvName.setText(info.getName());
		vh.tvSex.setText(info.getSex());
		vh.tvJob.setText(info.getJob());
		// The prefixes are fixed text in the code, not resources, so they stay the same whatever
		// the device language.
		vh.tvEdu.setText("最高学历 " + info.getEducation());
		vh.tvExperience.setText("工作经验 " + info.getExperience());
		return convertView;
	}

	class ViewHolder {
		TextView tvName, tvSex, tvJob, tvEdu, tvExperience;
	}
}
