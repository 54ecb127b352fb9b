/*
 * Binds job-seeker resume entries to rows showing title, experience, education, expected salary,
 * area, a video marker and an avatar, and tracks which rows the user has ticked. Tick state lives
 * in selectedPositionLists, keyed by each entry's id rather than its row position, so it survives
 * scrolling, view recycling and setData. getView restores each checkbox from the map, and the
 * checkbox listener toggles it. The checkboxes are shown only after setCollectResume(true).
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ResumeListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private ArrayList<JobInfo> arrayList;
	private boolean isCollectResume = false;// 默认是自投简历

	public void setCollectResume(boolean isCollectResume) {
		this.isCollectResume = isCollectResume;
	}

	/**
	 * Maps an entry id to its ticked state. A missing key counts as unticked, and an entry that is
	 * unticked again stays in the map as false.
	 */
	private HashMap<Integer, Boolean> selectedPositionLists = null;

	/**
	 * Returns the live map rather than a copy, so callers see later toggles and should read only
	 * the entries whose value is true.
	 */
	public HashMap<Integer, Boolean> getSelectedPositionLists() {
		return selectedPositionLists;
	}

	public ResumeListAdapter(Context context, ArrayList<JobInfo> arrayList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

		this.arrayList = arrayList;

		selectedPositionLists = new HashMap<Integer, Boolean>();
	}
	
	/**
	 * Replaces the data without clearing the selections or refreshing the view; the caller has to
	 * call notifyDataSetChanged.
	 */
	public void setData(ArrayList<JobInfo> arrayList){
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();// 自定义的ArrayList,持有数据
	}

	@Override
	public JobInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_job_search_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
			viewHolder.tvExperience = (TextView) convertView.findViewById(R.id.tv_experience);
			viewHolder.tvEdu = (TextView) convertView.findViewById(R.id.tv_edu);
			viewHolder.tvSalary = (TextView) convertView.findViewById(R.id.tv_salary);
			viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			viewHolder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_voice);
			viewHolder.rivHead = (RoundImageView) convertView.findViewById(R.id.riv_head);
			viewHolder.checkbox = (CheckBox) convertView.findViewById(com.sj.emoji.R.id.checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final JobInfo info = arrayList.get(position);

		// Always sets the checkbox explicitly, since a recycled row may still show the previous
		// entry's tick.
		if (selectedPositionLists.containsKey(info.getId())) {
			if (selectedPositionLists.get(info.getId())) {
				viewHolder.checkbox.setChecked(true);
			} else {
				viewHolder.checkbox.setChecked(false);
			}
		} else {
			viewHolder.checkbox.setChecked(false);
		}

		viewHolder.tvTitle.setText(info.getTitle());
		viewHolder.tvExperience.setText("工作经验 " +info.getExperience() + "年");
		viewHolder.tvEdu.setText("最高学历 " +info.getEdu());

		// The value 不限 shows negotiable pay as plain text. Any other price is rendered from HTML
		// with a grey label and an orange amount.
		if (info.getPrice().equals("不限")) {
			viewHolder.tvSalary.setText("期望薪资 面议");
		} else {
			String str = "<font color='#969696'>" + "期望薪资" + "  " + "</font>"
					+ "<font color='#F08300'>" + info.getPrice() + "</font>";
			viewHolder.tvSalary.setText(Html.fromHtml(str));
		}

		viewHolder.tvAddress.setText("工作地点 " +info.getArea());

		if (isCollectResume) {
			viewHolder.checkbox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkbox.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(info.getVideo())) {
			viewHolder.ivVoice.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivVoice.setVisibility(View.GONE);
		}

		// Glide loads the photo downscaled to 80x80 with the default head as placeholder. When
		// there is no photo, the default is set directly.
		if (!TextUtils.isEmpty(info.getPhotos())) {
			Glide.with(mContext).load(info.getPhotos())
					.override(80, 80)
					.placeholder(R.drawable.im_head_default)
					.into(viewHolder.rivHead);
		} else {
			viewHolder.rivHead.setImageResource(R.drawable.im_head_default);
		}
		
		

		// The first click on an unseen id stores true; later clicks flip the stored value.
		viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (selectedPositionLists.containsKey(info.getId())) {
					selectedPositionLists.put(info.getId(),!selectedPositionLists.get(info.getId()));
				} else {
					selectedPositionLists.put(info.getId(), true);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		RoundImageView rivHead;
		TextView tvTitle;
		TextView tvExperience;
		TextView tvEdu;
		TextView tvSalary;
		TextView tvAddress;
		ImageView ivVoice;
		TextView tv_company;

		CheckBox checkbox;
	}

}
