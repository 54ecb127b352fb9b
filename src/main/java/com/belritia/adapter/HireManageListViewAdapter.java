/*
 * Lists job applicants with a head image, name, applied job and hiring status, and lets the host
 * react to two action buttons. getView binds each JobInfo into a recycled row. Depending on the
 * status code, it sets the status text and colour and shows or hides the bottom action bar. Button
 * taps are forwarded to an optional OnHireListener with the application id and row position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class HireManageListViewAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private ArrayList<JobInfo> mList = null;
	private LayoutInflater mInflater = null;
	/**
	 * This field is read inside each click handler at tap time, so a listener set after rows are
	 * bound still receives taps. When it is null, taps are ignored.
	 */
	private OnHireListener l;

	public HireManageListViewAdapter(Context context, ArrayList<JobInfo> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setOnHireListener(OnHireListener l) {
		this.l = l;
	}

	/**
	 * Replaces the list reference only. notifyDataSetChanged must follow for the change to show.
	 */
	public void setData(ArrayList<JobInfo> list) {
		mList = list;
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHodler vh = null;
		if (view == null) {
			vh = new ViewHodler();
			view = mInflater.inflate(R.layout.listview_hire_manage_item, null);
			vh.rivHead = (RoundImageView) view.findViewById(R.id.riv_head);
			vh.tvName = (TextView) view.findViewById(R.id.tv_name);
			vh.tvJobCatname = (TextView) view.findViewById(R.id.tv_job_catname);
			vh.tvStatus = (TextView) view.findViewById(R.id.tv_status);
			vh.viewLine = view.findViewById(R.id.view_line);
			vh.llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
			vh.btnInviteEntry = (Button) view.findViewById(R.id.btn_invite_entry);
			vh.btnNotHire = (Button) view.findViewById(R.id.btn_not_hire);
			view.setTag(vh);
		} else {
			vh = (ViewHodler) view.getTag();
		}

		final JobInfo jobInfo = mList.get(position);
		// A head URL is loaded with the application context. An empty thumb falls back to the
		// default head drawable.
		if(!TextUtils.isEmpty(jobInfo.getThumb())){
			HttpUtil.setImageViewPicture(mContext.getApplicationContext(), jobInfo.getThumb(), vh.rivHead);
		} else {
			vh.rivHead.setImageResource(R.drawable.im_head_default);
		}
		
		vh.tvName.setText(jobInfo.getTruename());
		// A null or empty job name still shows the "应聘职位:" label, with nothing after it.
		vh.tvJobCatname.setText("应聘职位:" + (TextUtils.isEmpty(jobInfo.getJob()) ? "" : jobInfo.getJob()));
		
		// When the applicant name is empty, the divider and action bar are hidden and the status
		// text is left as it was.
		if(TextUtils.isEmpty(jobInfo.getTruename())){
			vh.viewLine.setVisibility(View.GONE);
			vh.llBottom.setVisibility(View.GONE);
		} else {
			int status = jobInfo.getStatus(); // 2已面试 5已邀请入职 6暂不录用 7已同意入职 8已拒绝入职
			// Only status 2 shows the divider and invite/decline buttons. Every other listed
			// status hides them and shows only the label, with the time on a second line.
			if(status == 2){
				vh.viewLine.setVisibility(View.VISIBLE);
				vh.llBottom.setVisibility(View.VISIBLE);
				vh.tvStatus.setText("已面试\n" + jobInfo.getTime());
				vh.tvStatus.setTextColor(Color.parseColor("#F08200"));
			} else if(status == 5){
				vh.viewLine.setVisibility(View.GONE);
				vh.llBottom.setVisibility(View.GONE);
				vh.tvStatus.setText("已邀请入职\n" + jobInfo.getTime());
				vh.tvStatus.setTextColor(Color.parseColor("#F08200"));
			} else if(status == 6){
				vh.viewLine.setVisibility(View.GONE);
				vh.llBottom.setVisibility(View.GONE);
				vh.tvStatus.setText("暂不录用\n" + jobInfo.getTime());
				vh.tvStatus.setTextColor(Color.parseColor("#989898"));
			} else if(status == 7){
				vh.viewLine.setVisibility(View.GONE);
				vh.llBottom.setVisibility(View.GONE);
				vh.tvStatus.setText("已同意入职\n" + jobInfo.getTime());
				vh.tvStatus.setTextColor(Color.parseColor("#F08200"));
			} else if(status == 8){
				vh.viewLine.setVisibility(View.GONE);
				vh.llBottom.setVisibility(View.GONE);
				vh.tvStatus.setText("已拒绝入职\n" + jobInfo.getTime());
				vh.tvStatus.setTextColor(Color.parseColor("#43A3F4"));
			}
		}
		
		// Both handlers capture this row's jobInfo and position, so they report the row the button
		// belongs to.
		vh.btnInviteEntry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(l != null){
					l.onInviteEntry(jobInfo.getApplyId(), position);
				}
			}
		});

		vh.btnNotHire.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(l != null){
					l.onNotHire(jobInfo.getApplyId(), position);
				}
			}
		});
		
		return view;
	}

	class ViewHodler {
		RoundImageView rivHead;
		TextView tvName, tvJobCatname, tvStatus;
		View viewLine;
		LinearLayout llBottom;
		Button btnInviteEntry, btnNotHire;
	}
	
	/**
	 * Implemented by the host to act on a row's invite-to-start or decline decision, given the
	 * application id and row position.
	 */
	public interface OnHireListener{
		public void onInviteEntry(int applyId, int position);
		public void onNotHire(int applyId, int position);
	}
	
}
