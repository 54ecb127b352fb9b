/*
 * Shows each string of a fixed array as one grid cell title, reusing recycled cells through a
 * holder kept in the view's tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;

public class JobGridViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private String[] sArray = null;
	private LayoutInflater mInflater = null;
	
	public JobGridViewAdapter(Context context,String arr[]) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.sArray = arr;
	}
	@Override
	public int getCount() {
		// A null array passed to the constructor makes this throw, so callers pass an array, even
		// an empty one.
		return sArray.length;
	}
	
	@Override
	public Object getItem(int position) {
		return sArray[position];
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
			convertView = mInflater.inflate(R.layout.near_gv3_item_layout, null);  
			// The title view is found with an id from cn.smssdk.gui.R rather than the app's own R,
			// so the inflated layout must contain a view with that id.
			vh.tvTitle = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
			/** 将ViewHolder与view绑定 */
			convertView.setTag(vh);
		}else{
			vh =(ViewHodler) convertView.getTag();
		}
		vh.tvTitle.setText(sArray[position]);
		return convertView;
	}
	class ViewHodler{
		TextView tvTitle;
	}
}
