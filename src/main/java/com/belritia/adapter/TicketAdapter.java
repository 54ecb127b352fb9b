/*
 * Lists TicketInfo entries as rows showing a route, trip kind, delivery address, time and two
 * optional badges. Each new row is inflated once with its views cached in a ViewHolder tag, and
 * recycled rows are rebound from the item at that position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.TicketInfo;

import java.util.ArrayList;

public class TicketAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<TicketInfo> arrayList;

	public TicketAdapter(Context context, ArrayList<TicketInfo> arrayList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public TicketInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.ticket_list_item_layout, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.title);
			holder.tv_area = (TextView) convertView.findViewById(R.id.area);
			holder.tv_issingle = (TextView) convertView
					.findViewById(R.id.issingle);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.address);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.btn_isup = (Button) convertView.findViewById(R.id.is_up);
			holder.btn_isspread = (Button) convertView
					.findViewById(R.id.is_spread);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		TicketInfo info = arrayList.get(position);
		// The route appears twice, as "X到Y" for the title and "X-Y" for the area, where X is
		// getCcity and Y is getMcity.
		holder.tv_title.setText(info.getCcity()+"到"+info.getMcity());
		holder.tv_area.setText(info.getCcity()+"-"+info.getMcity());
		// A non-empty return time marks a round trip (往返); a null or empty one marks a single trip
		// (单程).
		if(info.getMtime()!=null&&!"".equals(info.getMtime())){
			holder.tv_issingle.setText("往返");
		}else{
			holder.tv_issingle.setText("单程");
		}
		holder.tv_address.setText("收货地址:"+info.getAddr());
		holder.tv_time.setText(info.getTime());
		// Each badge shows only when its flag is exactly 1, and any other value hides the button,
		// so a recycled row never keeps a stale badge.
		if(info.getIsup()==1){
			holder.btn_isup.setText("置顶");
			holder.btn_isup.setVisibility(View.VISIBLE);
		}else{
			holder.btn_isup.setVisibility(View.GONE);
		}
		if(info.getIsspread()==1){
			holder.btn_isspread.setText("推广");
			holder.btn_isspread.setVisibility(View.VISIBLE);
		}else{
			holder.btn_isspread.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_area;
		TextView tv_issingle;
		/**
		 * Typed as TextView although the views are cast to Button. Button extends TextView, so the
		 * text and visibility calls work either way.
		 */
		TextView btn_isup;
		TextView btn_isspread;
		TextView tv_address;
		TextView tv_time;
	}

}
