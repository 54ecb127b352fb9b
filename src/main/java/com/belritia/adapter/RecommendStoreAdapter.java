/*
 * Feeds a list view with up to ten recommended store items, each row showing title, price, sales
 * count and a thumbnail. getCount decides how many rows exist, and getView fills each inflated or
 * recycled row through its holder. When the count is padded past the data, the extra row at index
 * infos.size() shows the no-more layout instead of content.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class RecommendStoreAdapter extends BaseAdapter{

private Context mContext;
	
	private LayoutInflater mInflater;
	
	private ArrayList<CommonListInfo> infos;
	
	private int type;
	
	
	public RecommendStoreAdapter(Context context,ArrayList<CommonListInfo> infos){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}
	
	@Override
	public int getCount() {
		// Caps the count at 10 rows; below that, an odd size gets one extra row. For example, 3
		// items give 4 rows and 4 items give 4.
		int num = 0;
		if(infos.size()>=10){
			num = 10;
		}else{
			/*奇数条时*/
			if(infos.size()%2==1){
				num = infos.size()+1;
			}else{
				num = infos.size();
			}
		}
		
		return num;
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.recommend_store_list_item_layout, null);

			holder.tv_title = (TextView)convertView.findViewById(R.id.market_page_title);
			holder.tv_price = (TextView)convertView.findViewById(R.id.price);
			holder.tv_volume = (TextView)convertView.findViewById(R.id.volume);
			holder.icon = (ImageView)convertView.findViewById(R.id.market_page_icon);
			holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			holder.noMoreLayout = (LinearLayout) convertView.findViewById(R.id.no_layout);
			// The holder is stored as the view tag so a recycled row can skip the findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}	
		
		// The padded row for an odd count lands exactly at infos.size(). It hides the content as
		// INVISIBLE rather than GONE, so the row keeps its space.
		if(position == infos.size()){
			holder.noMoreLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.INVISIBLE);
		}else{
			final CommonListInfo info = infos.get(position);
			holder.noMoreLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.tv_title.setText(info.getTitle());
			holder.tv_price.setText("￥"+info.getPrice());
			
			holder.tv_volume.setText(info.getTotalsales()+"人已买");
			// A null or empty thumbnail falls back to a local drawable set as background;
			// otherwise the image is fetched by its URL.
			if(info.getThumb() == null || info.getThumb().equals("")){
				holder.icon.setBackgroundResource(R.drawable.details_img_bg);
			}else {
				HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.icon);
			}	
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_no;
		TextView tv_title;
		TextView tv_price;
		TextView tv_volume;
		ImageView icon;
		LinearLayout contentLayout;
		LinearLayout noMoreLayout;
	}

}
