/*
 * Binds a list of resume entries, each row showing an avatar, name, a one-line summary, the job
 * title and an invite button. The button's look and click both depend on the adapter's mode
 * (mStatus 1 or 2) and on each entry's tStatus. A row with an empty name is treated as a deleted
 * resume: its button is greyed and a click only shows a toast. Otherwise a click opens
 * SendInterviewInviteAty with the resume and apply ids, unless the entry's tStatus marks it as
 * already handled for the current mode.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.belritia.app.R;
import com.belritia.app.SendInterviewInviteAty;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class ResumeCollectListViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<JobInfo> mList = null;
	private LayoutInflater mInflater = null;
	private int mStatus;

	public ResumeCollectListViewAdapter(Context mContext,
			ArrayList<JobInfo> arrayList, int status) {
		this.mContext = mContext;
		this.mList = arrayList;
		this.mStatus = status;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must do that for
	 * the rows to redraw.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHodler viewHoder;

		if (convertView == null) {
			viewHoder = new ViewHodler();

			convertView = mInflater.inflate(R.layout.listview_resume_collect_item, null);
			viewHoder.rivHead = (RoundImageView) convertView.findViewById(R.id.riv_head);
			viewHoder.tvName = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_name);
			viewHoder.tvOther = (TextView) convertView.findViewById(R.id.tv_other);
			viewHoder.tvJobCatname = (TextView) convertView.findViewById(R.id.tv_job_catname);
			viewHoder.btnInviteInterview = (Button) convertView.findViewById(R.id.btn_invite_interview);
			viewHoder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

			convertView.setTag(viewHoder);

		} else {
			viewHoder = (ViewHodler) convertView.getTag();
		}

		final JobInfo info = mList.get(position);

		// An empty thumbnail uses the default head image; a present one is loaded with the
		// application context.
		if (!TextUtils.isEmpty(info.getThumb())) {
			HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), viewHoder.rivHead);
		} else {
			viewHoder.rivHead.setImageResource(R.drawable.im_head_default);
		}

		viewHoder.tvName.setText(info.getTruename());

		StringBuilder sb = new StringBuilder();

		// Each empty field becomes a single space so the separators stay in place. For example,
		// empty area, gender 男, edu 本科 and experience 3 give "  男 本科 3年", and an empty experience
		// gives 应届.
		sb.append(TextUtils.isEmpty(info.getArea()) ? " " : info.getArea())
			.append(" ")
			.append(TextUtils.isEmpty(info.getGender()) ? " " : info.getGender())
			.append(" ")
			.append(TextUtils.isEmpty(info.getEdu()) ? " " : info.getEdu())
			.append(" ")
			.append(TextUtils.isEmpty(info.getExperience()) ? "应届" : info.getExperience() + "年");

		viewHoder.tvOther.setText(sb.toString());
		viewHoder.tvJobCatname.setText(info.getTitle());

		if (TextUtils.isEmpty(info.getTruename())) {
			viewHoder.btnInviteInterview.setTextColor(Color.parseColor("#FFFFFF"));
			viewHoder.btnInviteInterview.setBackgroundResource(R.drawable.shape_roundrect_job_bg_989898);
			viewHoder.tvDate.setText("");
		} else {
			// Mode 1 hides the date. tStatus 3 greys the button, matching the early return in the
			// click handler for the same case.
			if (mStatus == 1) {
				viewHoder.tvDate.setVisibility(View.GONE);

				if (info.gettStatus() == 3) {
					setButton(viewHoder.btnInviteInterview, "#FFFFFF",R.drawable.shape_roundrect_job_bg_989898);
				} else {
					setButton(viewHoder.btnInviteInterview, "#43A3F4",R.drawable.shape_roundrect_job_bg);
				}

			} else if (mStatus == 2) {
				// Mode 2 shows the date; tStatus 4 greys the button, again matching the click
				// handler's early return.
				viewHoder.tvDate.setVisibility(View.VISIBLE);

				if (info.gettStatus() == 4) {
					setButton(viewHoder.btnInviteInterview, "#FFFFFF",R.drawable.shape_roundrect_job_bg_989898);
				} else {
					setButton(viewHoder.btnInviteInterview, "#43A3F4",R.drawable.shape_roundrect_job_bg);
				}

				// The date text is filled only for status 8 or 6, each as time, a newline and a
				// fixed note. Any other status leaves it empty.
				StringBuilder sb1 = new StringBuilder();
				if (info.getStatus() == 8) {
					sb1.append(info.getTime()).append("\n").append("已拒绝入职");
				} else if (info.getStatus() == 6) {
					sb1.append(info.getTime()).append("\n").append("暂不录用");
				}
				viewHoder.tvDate.setText(sb1.toString());
			}
		}

		// A new listener is set on every bind so it captures this row's info rather than the entry
		// the recycled view last showed.
		viewHoder.btnInviteInterview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(info.getTruename())) {
					ToastUtil.showMsg(mContext, "该简历已删除");
					return;
				}
				if (mStatus == 1) {
					if (info.gettStatus() == 3) {
						return;
					}
				
					
					Intent intent = new Intent(mContext, SendInterviewInviteAty.class);
					intent.putExtra("resumeId", info.getResumeid());
					intent.putExtra("applyId", info.getApplyId());
					intent.putExtra("isCollect", true);
					mContext.startActivity(intent);
					
				} else if (mStatus == 2) {
					if (info.gettStatus() == 4) {
						return;
					}
					Intent intent = new Intent(mContext, SendInterviewInviteAty.class);
					intent.putExtra("resumeId", info.getResumeid());
					intent.putExtra("applyId", info.getApplyId());
					intent.putExtra("isCollect", true);
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	class ViewHodler {
		RoundImageView rivHead;
		TextView tvName;

		TextView tvOther;

		TextView tvJobCatname;

		Button btnInviteInterview;

		TextView tvDate;

	}
	
	/**
	 * Applies a text color given as a hex string, parsed by Color.parseColor, and a background
	 * drawable resource.
	 */
	private void setButton(Button button ,String color,@DrawableRes int resId){
		button.setTextColor(Color.parseColor(color));
		button.setBackgroundResource(resId);
	}

}
