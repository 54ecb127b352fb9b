/*
 * Binds JobInfo items into job rows showing keyword, area and experience, price, company, a
 * thumbnail and a voice marker. A map keyed by item id records which rows' checkboxes are ticked;
 * clicks toggle entries in it, and callers read it through getSelectedPositionLists. The checkbox
 * is shown only while collect-resume mode is on. setData replaces the list but does not call
 * notifyDataSetChanged itself.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 找活主界面的适配器
 * 
 */

public class JobListAdapter extends BaseAdapter {
	/** 上下文 */
	private Context mContext;
	/** 用于将xml初始化为view */
	private LayoutInflater mInflater;
	private ArrayList<JobInfo> arrayList;
	/**
	 * Keys are JobInfo item ids, not list positions, so a selection stays with its item when the
	 * list is replaced or reordered; an absent key counts as unchecked.
	 */
	private HashMap<Integer, Boolean> selectedPositionLists = null;
	private boolean isCollectResume = false;

	public JobListAdapter(final Context context, ArrayList<JobInfo> arrays) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		arrayList = arrays;
		selectedPositionLists = new HashMap<Integer, Boolean>();
	}

	public void setCollectResume(boolean isCollectResume) {
		this.isCollectResume = isCollectResume;
	}

	public void setData(ArrayList<JobInfo> arrays) {
		this.arrayList = arrays;
	}

	/**
	 * Returns the live map, so callers see later toggles, and changes they make show on the
	 * checkboxes at the next bind.
	 */
	public HashMap<Integer, Boolean> getSelectedPositionLists() {
		return selectedPositionLists;
	}

	@Override
	public int getCount() {
		return arrayList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.job_list_item_layout, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_eduorexp = (TextView) convertView.findViewById(R.id.edu_experience);
			holder.tv_price = (TextView) convertView.findViewById(R.id.price);
			holder.tv_company = (TextView) convertView.findViewById(R.id.company);
			holder.tv_voice = (TextView) convertView.findViewById(R.id.voice);
			holder.rcivHead = (RoundedCornerImageView) convertView.findViewById(R.id.rciv_Head);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final JobInfo info = arrayList.get(position);
		// The checked state is set from the map on every bind, since a recycled row's checkbox
		// still shows its previous item's state.
		if (selectedPositionLists.containsKey(info.getItemId())) {
			if (selectedPositionLists.get(info.getItemId())) {
				holder.checkbox.setChecked(true);
			} else {
				holder.checkbox.setChecked(false);
			}
		} else {
			holder.checkbox.setChecked(false);
		}
		if (isCollectResume) {
			holder.checkbox.setVisibility(View.VISIBLE);
		} else {
			holder.checkbox.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(info.getThumb())) {
			holder.rcivHead.setImageResource(R.drawable.company_icon_orange);
		} else {
			HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), holder.rcivHead);
		}
		holder.tv_title.setText(info.getKeyword());

		// An experience of "0年" adds nothing. Otherwise, for area "A" and experience "3年", the
		// line reads "A | 3年以上经验".
		String experience = info.getExperience().equals("0年") ? "" : " | " + info.getExperience() + "以上经验";
		holder.tv_eduorexp.setText(info.getArea() + experience);
		// A price of exactly "0" is shown as "面议"; any other text is shown as is.
		if (info.getPrice().equals("0")) {
			holder.tv_price.setText("面议");
		} else {
			holder.tv_price.setText(info.getPrice());
		}
		holder.tv_company.setText(info.getCompany());
		if (info.getVideo() != null && !info.getVideo().equals("")) {
			holder.tv_voice.setVisibility(View.VISIBLE);
		} else {
			holder.tv_voice.setVisibility(View.GONE);
		}
		// A new listener replaces the old one on each bind, so it toggles the item currently bound
		// to this row. The first click on an item stores true.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (selectedPositionLists.containsKey(info.getItemId())) {
					selectedPositionLists.put(info.getItemId(), !(selectedPositionLists.get(info.getItemId())));
				} else {
					selectedPositionLists.put(info.getItemId(), true);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_eduorexp;
		TextView tv_price;
		TextView tv_company;
		TextView tv_voice;
		RoundedCornerImageView rcivHead;
		CheckBox checkbox;
	}
}
