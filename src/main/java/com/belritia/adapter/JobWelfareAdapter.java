/*
 * Shows feature strings in grid cells, each with a title and a bottom divider that is hidden for
 * items in the last group of three. setData replaces the list without redrawing by itself.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;

import java.util.ArrayList;

/**
 * @Description: 职位特色的适配器
 * 
 */
public class JobWelfareAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<String> lists = null;
	private LayoutInflater mInflater = null;
	
	public JobWelfareAdapter(Context context,ArrayList<String> lists) {
		this.mContext = context;
		this.lists = lists;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<String> lists){
		this.lists = lists;
	}
	
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if(convertView == null){
			vh = new ViewHodler();
			convertView = mInflater.inflate(R.layout.job_welfare_gv_item_layout, null);  
			vh.tvTitle = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
			vh.tvLineBottom = (TextView) convertView.findViewById(R.id.tv_line_bottom);
			/** 将ViewHolder与view绑定 */
			convertView.setTag(vh);
		}else{
			vh =(ViewHodler) convertView.getTag();
		}
		
		// When the size is not a multiple of three, items after the last full group lose the
		// divider. For 7 items there are 2 full groups and the threshold is 5, so only position 6
		// hides it; 2 items give a threshold of -1 and hide every divider. When the size is a
		// multiple of three, the last three lose it: 6 items hide positions 3, 4 and 5.
		int div=lists.size()%3; 
		int divValue = lists.size()/3;
		if(div!=0){
			if((divValue*3 - 1)<position){
				vh.tvLineBottom.setVisibility(View.GONE);
			}else{
				vh.tvLineBottom.setVisibility(View.VISIBLE);
			}
		}else if(div==0){
			if((lists.size()-3-1)<position){
				vh.tvLineBottom.setVisibility(View.GONE);
			}else{
				vh.tvLineBottom.setVisibility(View.VISIBLE);
			}
		}

		vh.tvTitle.setText(lists.get(position));
		return convertView;
	}
	class ViewHodler{
		TextView tvTitle;
		TextView tvLineBottom;
	}

}
