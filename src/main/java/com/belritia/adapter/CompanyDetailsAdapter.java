/*
 * Builds one list row per JobCompanyInfo from company_jobs_item, filling the title, area,
 * education, experience and salary text fields. Each row caches its five TextViews in a ViewHolder
 * stored in the view's tag, so findViewById runs only when a new row is inflated. setData only
 * swaps the list reference that getCount, getItem and getView read, so the caller must ask the
 * list to redraw afterwards.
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
import com.belritia.entity.JobCompanyInfo;

import java.util.ArrayList;

public class CompanyDetailsAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<JobCompanyInfo> arrayList;
	private LayoutInflater mInflater;

	public CompanyDetailsAdapter(Context mContext, ArrayList<JobCompanyInfo> arrayList) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.arrayList=arrayList;
	}
	/**
	 * Replaces the reference without copying; later changes to the passed list show up on the next
	 * layout pass.
	 */
	public void setData(ArrayList<JobCompanyInfo> arrayList){
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public JobCompanyInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever items are added or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.company_jobs_item, null);
			holder.tv_job_type = (TextView) convertView.findViewById(R.id.job_type);
			holder.tv_area = (TextView) convertView.findViewById(R.id.area);
			holder.tv_education = (TextView) convertView.findViewById(R.id.education);
			holder.tv_exprience2 = (TextView) convertView.findViewById(R.id.exprience2);
			holder.tv_salary = (TextView) convertView.findViewById(R.id.salary);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JobCompanyInfo info=arrayList.get(position);
		holder.tv_job_type.setText(info.getTitle());
		holder.tv_area.setText(info.getArea());
		if(info.getEdu()!=null){
			holder.tv_education.setText("一 "+info.getEdu());
		}
		if(info.getEdu()!=null){
			// Experience text is built here: an empty value shows a fixed placeholder, and any
			// other value gets the year suffix appended, e.g. "3" becomes "一 3年".
			holder.tv_exprience2.setText("一 "+(TextUtils.isEmpty(info.getExprience())?"经验不限":info.getExprience()+"年"));
		}
		holder.tv_salary.setText(info.getPrice());
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_job_type;
		TextView tv_area;
		TextView tv_education;
		TextView tv_exprience2;
		TextView tv_salary;
	}
}
