/*
 * Lists job offers with company, title and job category. Depending on each item's status, a row
 * shows accept and reject buttons or a text giving the outcome. Button clicks go to the listener
 * set through setOnJobOfferInformListener, together with the item's apply id; with no listener
 * set, clicks do nothing. setData replaces the list but does not redraw by itself.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

/**
 * @Description: index界面 “工作更新” 的适配器
 * 
 */
public class JobOfferInformListViewAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<JobInfo> mList = null;
	private LayoutInflater mInflater = null;
	
	/**
	 * Stays null until set; both click handlers check for null before calling it.
	 */
	private OnJobOfferInformListener listener;
	
	public JobOfferInformListViewAdapter(Context context,ArrayList<JobInfo> mList) {
		this.mContext = context;
		this.mList = mList;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setOnJobOfferInformListener(OnJobOfferInformListener listener) {
		this.listener = listener;
	}
	
	public void setData(ArrayList<JobInfo> mList){
		this.mList = mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.listview_job_offer_inform_item, null);  
			vh = new ViewHodler();
			vh.rcivThumb = (RoundedCornerImageView)convertView.findViewById(R.id.rciv_thumb);
			vh.tvCompany = (TextView)convertView.findViewById(R.id.tv_company);
			vh.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
			vh.tvJobCatname = (TextView)convertView.findViewById(R.id.tv_job_catname);
			vh.btnRepulse = (Button)convertView.findViewById(R.id.btn_repulse);
			vh.tvRepulse = (TextView)convertView.findViewById(R.id.tv_repulse);
			vh.btnConsent = (Button)convertView.findViewById(R.id.btn_consent);
			vh.viewLine = convertView.findViewById(R.id.view_line);
			vh.relBottomLayout =(RelativeLayout)convertView.findViewById(R.id.rel_bottom_layout);
			/** 将ViewHolder与view绑定 */
			convertView.setTag(vh);
		}else{
			vh =(ViewHodler) convertView.getTag();
		}
		
		final JobInfo info = mList.get(position);
		// With an empty thumbnail no image is set, so the view keeps whatever it showed before.
		if(!TextUtils.isEmpty(info.getThumb())){
			HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), vh.rcivThumb);
		}
		vh.tvCompany.setText(info.getCompany());
		vh.tvTitle.setText(info.getTitle());
		if (TextUtils.isEmpty(info.getJobcatname())) {
			vh.tvJobCatname.setVisibility(View.GONE);
		}else{
			vh.tvJobCatname.setVisibility(View.VISIBLE);
			// The category gets two spaces and 岗位 appended, and the gray span starts at the first
			// space. For "Cook" the string is "Cook  岗位", and the span covers indexes 4 to 8, so
			// it colors only the suffix. A space inside the category name would move the start
			// earlier.
			String big = info.getJobcatname()+"  岗位";
			SpannableString ss = new SpannableString(big);
			ss.setSpan(new ForegroundColorSpan(Color.rgb(85,85,85)), big.indexOf(" "), big.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tvJobCatname.setText(ss);
		}
		// The divider line and bottom bar are made visible first. A recycled row that hid them for
		// a pending item without a category then shows them again, and the status branches hide
		// them only where needed.
		vh.viewLine.setVisibility(View.VISIBLE);
		vh.relBottomLayout.setVisibility(View.VISIBLE);
		// 状态status(5,待处理,7.已同意,8.已拒绝)
		int status = info.getStatus();
		// Status 5 with a category shows both buttons and hides the outcome text. Status 8 and 7
		// hide the buttons and show their outcome text instead.
		if(status==5){
			if(TextUtils.isEmpty(info.getJobcatname())){
				//状态为待处理，但是没有岗位类型，不显示按钮
				vh.viewLine.setVisibility(View.GONE);
				vh.relBottomLayout.setVisibility(View.GONE);
			}else{
				//状态为待处理，有岗位类型，显示按钮
				vh.tvRepulse.setVisibility(View.GONE);
				vh.btnConsent.setVisibility(View.VISIBLE);
				vh.btnRepulse.setVisibility(View.VISIBLE);
			}
		}else if(status==8){
			//工作状态为已拒绝，隐藏按钮
			vh.tvRepulse.setText("已拒绝");
			vh.tvRepulse.setVisibility(View.VISIBLE);
			vh.btnConsent.setVisibility(View.GONE);
			vh.btnRepulse.setVisibility(View.GONE);
		}else if(status==7){
			//工作状态为已同意，隐藏按钮
			vh.tvRepulse.setText("已同意");
			vh.tvRepulse.setVisibility(View.VISIBLE);
			vh.btnConsent.setVisibility(View.GONE);
			vh.btnRepulse.setVisibility(View.GONE);
		}
		//按钮监听事件
		vh.btnRepulse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onRepulseOfferInform(info.getApplyId());
				}
			}
		});
		vh.btnConsent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onConsentOfferInform(info.getApplyId());
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHodler{
		RoundedCornerImageView rcivThumb;
		TextView tvCompany;
		TextView tvTitle;
		TextView tvJobCatname;
		Button btnRepulse;
		TextView tvRepulse;
		Button btnConsent;
		View viewLine;
		RelativeLayout relBottomLayout;
		
	}
	
	/**
	 * @Description: 接口监听事件,点击按钮事件
	 * 
	 */
	public interface OnJobOfferInformListener{
		/** 已拒绝 */
		void onRepulseOfferInform(int id);
		/** 已同意 */
		void onConsentOfferInform(int id);
	}

}
