/*
 * Shows up to six search entries as single-line text rows, with each row's text taken from
 * SearchLonelyInfo.getSearchText. Views are recycled through a ViewHodler held as the row's tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.SearchLonelyInfo;

import java.util.ArrayList;

public class SubscribeSearchListViewAdapter extends BaseAdapter{
	
	private Context context = null;
	private LayoutInflater mInflater = null;
	private ArrayList<SearchLonelyInfo> recentlyInfo = null;
	
	public SubscribeSearchListViewAdapter(Context context,
			ArrayList<SearchLonelyInfo> recentlyInfo) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.recentlyInfo = recentlyInfo;
	}

	@Override
	public int getCount() {
		// Caps the row count at six. A list of 10 entries shows 6 rows, while a list of 4 shows
		// all 4, so only the first six positions are ever requested.
		if(recentlyInfo.size()<=6){
			return recentlyInfo.size();
		}else{
			return 6;
		}
	}
	
	public void setData(ArrayList<SearchLonelyInfo> recentlyInfo){
		// Swaps the backing list without notifying anyone; the view updates only after
		// notifyDataSetChanged is called.
		this.recentlyInfo = recentlyInfo;
	}

	@Override
	public Object getItem(int position) {
		return recentlyInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if(convertView == null){
			vh = new ViewHodler();
			convertView = mInflater.inflate(R.layout.subscribe_search_listview_item, null);
			vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		
		SearchLonelyInfo info = recentlyInfo.get(position);
		vh.tvContent.setText(info.getSearchText());
		
		return convertView;
	}
	
	class ViewHodler{
		TextView tvContent;
	}
}
