/*
 * Shows up to four JobInfo items as grid cells, each with a thumbnail, company and job text, and a
 * status icon. The status passed to the constructor is fixed for the adapter. It chooses which job
 * field is shown and which icon appears.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

/**
 * @Description: 主界面的适配器---我的活
 * 
 */
public class JobMainGridViewAdapater extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<JobInfo> mList = null;
	private LayoutInflater mInflater = null;
	// 0投递。1面试，2录用
	private int mStatus;
	public JobMainGridViewAdapater(Context context,ArrayList<JobInfo> mList,int status) {
		this.mContext = context;
		this.mList = mList;
		this.mStatus = status;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Caps the grid at four cells: 7 items return 4, and 3 items return 3.
		int count = mList.size();
		if(count<=4){
			return count;
		}else{
			return 4;
		}
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.gridveiw_job_main_item, null);
			vh = new ViewHodler();
			vh.rcivThumb = (RoundedCornerImageView)convertView.findViewById(R.id.rciv_thumb);
			vh.ivStatus = (ImageView)convertView.findViewById(R.id.iv_status);
			vh.tvJob = (TextView)convertView.findViewById(R.id.tv_job);
			vh.tvCompany = (TextView)convertView.findViewById(R.id.tv_company);
			/** 将ViewHolder与view绑定 */
			convertView.setTag(vh);
		}else{
			vh =(ViewHodler) convertView.getTag();
		}
		
		final JobInfo info = mList.get(position);
		// Roundness is set on each bind. With no thumbnail URL, a built-in company icon is used,
		// so a recycled cell does not keep an older picture.
		vh.rcivThumb.setRoundness(10);
        if (!TextUtils.isEmpty(info.getThumb())) {
        	HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), vh.rcivThumb);
		}else{
			vh.rcivThumb.setImageResource(R.drawable.company_icon_orange);
		}
		vh.tvCompany.setText(info.getCompany());
		// Status 0 shows getJob and hides the icon. Status 1 and 2 show getJobcatname with the
		// stop or the tick icon. Any other value sets neither the job text nor the icon.
		if(mStatus==0){
			vh.tvJob.setText(info.getJob());
			vh.ivStatus.setVisibility(View.GONE);
		}else if(mStatus==2){
			vh.tvJob.setText(info.getJobcatname());
			vh.ivStatus.setImageResource(R.drawable.ic_tick_g);
			vh.ivStatus.setVisibility(View.VISIBLE);
		}else if(mStatus==1){
			vh.tvJob.setText(info.getJobcatname());
			vh.ivStatus.setImageResource(R.drawable.ic_lull_stop);
			vh.ivStatus.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	class ViewHodler{
		RoundedCornerImageView rcivThumb;
		ImageView ivStatus;
		TextView tvJob;
		TextView tvCompany;
	}

}
