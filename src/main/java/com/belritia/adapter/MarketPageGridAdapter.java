/*
 * Shows one slice of at most three market listings from a shared list in a grid, where type (0, 3
 * or 6) is where the slice starts. getCount limits the slice to three cells, and getView adds type
 * to the grid index to pick the list entry. Listings flagged with an image load it through
 * HttpUtil, and listings flagged without one get a default background.
 */
package com.belritia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class MarketPageGridAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Used both to pick the slice in getCount and as the offset added in getView, so the two must
	 * agree; only 0, 3 and 6 give a nonzero count.
	 */
	private int type;
	private ArrayList<CommonListInfo> list = new ArrayList();
	private Bitmap bitmap;
	
	public MarketPageGridAdapter(Context mContext, ArrayList<CommonListInfo> list, Bitmap bitmap, int type){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.type = type;
		this.list = list;
		this.bitmap = bitmap;
	}
	
	@Override
	public int getCount() {
		// Worked example for an 8-item list: type 0 gives 3, type 3 gives 3, and type 6 gives 8 -
		// 6 = 2. A 5-item list with type 6 gives 0, and any other type always gives 0.
		int size = 0;
		if(type == 0){
			if(list.size() <= 3){
				size = list.size();
			}else if(list.size() > 3){
				size = 3;
			}
		}else if(type == 3){
			if(list.size() <= 6 && list.size() > 3){
				size = list.size() - 3;
			}else if(list.size() > 6){
				size = 3;
			}
		}else if(type == 6){
			if(list.size() <= 9 && list.size() > 6){
				size = list.size() - 6;
			}else if(list.size() > 9){
				size = 3;
			}
		}
		return size;
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		// Turns the grid cell into a list position, for example type 6 and cell 1 read list entry
		// 7.
		int position = index+type;
		CommonListInfo info = list.get(position);
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.market_page_gridview_style, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.market_page_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.market_page_money);
			holder.tv_address = (TextView) convertView.findViewById(R.id.market_page_address);
			holder.icon = (ImageView) convertView.findViewById(R.id.market_page_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(info.getTitle());
		holder.tv_address.setText(info.getArea());
		holder.tv_money.setText(info.getPrice());
		// Only the flag values 1 and 0 change the icon; any other value leaves whatever the view
		// already shows.
		if(info.getHasimg() == 1){
			HttpUtil.setImageViewPicture(mContext, info.getImgurl(), holder.icon);
		}else if(info.getHasimg() == 0){
			holder.icon.setBackgroundResource(R.drawable.details_img_bg);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_money;
		TextView tv_address;
		ImageView icon;
	}

}
