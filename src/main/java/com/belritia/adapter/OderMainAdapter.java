/*
 * Backs a grid of fixed order tiles: getCount picks the buy image set (8 tiles) when type is 1 and
 * the sell set (9 tiles) for any other value. getView paints each cell with the drawable at its
 * position and adds an optional badge text from tipsList. Both the image arrays and tipsList are
 * read by the same position, so tipsList must cover the chosen range: indices 0–7 for type 1 and
 * 8–16 otherwise.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;

import java.util.ArrayList;

public class OderMainAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	
	private int type = 1; 
	
	private static class ViewHolder{ 
		public RelativeLayout es_grid_layout;
		public TextView  tips;
	}

	public OderMainAdapter(Context context,ArrayList<String> tipsList, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.type = type;
		this.tipsList = tipsList;
	}
	
	/**
	 * One badge list serves both tile sets. An entry of "0" hides that tile's badge and any other
	 * string is shown as is. It needs at least 17 entries when type is not 1.
	 */
	private ArrayList<String> tipsList;
	
	private int[] image1={R.drawable.order_buy_1,R.drawable.order_buy_2,R.drawable.order_buy_3,
							R.drawable.order_buy_4,R.drawable.order_buy_5,R.drawable.order_buy_6,
							R.drawable.order_buy_7,R.drawable.order_buy_8};
	
	private int[] image2={R.drawable.order_sell_1,R.drawable.order_sell_2,R.drawable.order_sell_3,
							R.drawable.order_sell_4,R.drawable.order_sell_5,R.drawable.order_sell_6,
							R.drawable.order_sell_7,R.drawable.order_sell_8,R.drawable.order_sell_9};
	
	boolean flag=false;
	@Override
	public int getCount() {
		if(type == 1){
			return image1.length;
		}else{
			return image2.length;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_gridview, null);
			viewHolder.es_grid_layout = (RelativeLayout) convertView.findViewById(R.id.es_grid_layout);
			viewHolder.tips = (TextView) convertView.findViewById(R.id.tips);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every position, position 0 included, sets flag to true so the cell is bound on each call.
		if(position==0){
			if(!flag){
				flag=true;
			}else{
				flag=true;
			}
		}else{
			flag=true;
		}
		if(flag){
			if(type == 1){
				viewHolder.es_grid_layout.setBackgroundResource(image1[position]);
				// Type 1 reads tips directly by position; for example, position 3 shows
				// tipsList.get(3) unless it is "0".
				if(!tipsList.get(position).equals("0")){
					viewHolder.tips.setVisibility(View.VISIBLE);
					viewHolder.tips.setText(tipsList.get(position));
				}else{
					// GONE is set explicitly because a recycled cell may still show the previous
					// tile's badge.
					viewHolder.tips.setVisibility(View.GONE);
				}
			}else{
				viewHolder.es_grid_layout.setBackgroundResource(image2[position]);
				// Sell tiles read past the eight buy entries: position 0 uses index 8 and position
				// 8 uses index 16. A shorter list throws IndexOutOfBoundsException.
				if(!tipsList.get(position+8).equals("0")){
					viewHolder.tips.setVisibility(View.VISIBLE);
					viewHolder.tips.setText(tipsList.get(position+8));
				}else{
					viewHolder.tips.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}

}
