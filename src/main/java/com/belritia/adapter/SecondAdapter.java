/*
 * Supplies a fixed set of second-hand category cells, each pairing an icon from service_secondtu
 * with the label at the same index in service_secondzi. The constructor's t picks the label color:
 * 1 is red, 2 is blue, and any other value keeps the layout's color.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;

public class SecondAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;
	
	/**
	 * The row count comes from this array, so it and the label array must keep the same length and
	 * order; each holds 12 entries.
	 */
	private int[] 	service_secondtu={R.drawable.es_sy_sm,R.drawable.es_sy_jd,R.drawable.es_sy_xf,R.drawable.es_sy_zb,R.drawable.es_sy_xz,
								R.drawable.es_sy_jj,R.drawable.es_sy_sb,R.drawable.es_sy_ts,R.drawable.es_sy_c,R.drawable.es_sy_mt,
								R.drawable.es_sy_sj,R.drawable.es_sy_qt};
	private int 	typeSecond;
	private String[]	service_secondzi={"闲置数码","影音家电","鞋服配饰","珠宝收藏","闲置母婴"
			    				,"家具日用","二手设备","图书音像","二手汽车","二手摩托","二手手机","其他二手"};
	
	
	public SecondAdapter(Context context,int t){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		typeSecond = t;
	}
	
	@Override
	public int getCount() {

		return  service_secondtu.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just its index, since the data lives in the two arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_essc_main, null);
			
			holder.tv_title = (TextView)convertView.findViewById(butterknife.R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.img.setImageResource(service_secondtu[position]);
		holder.tv_title.setText(service_secondzi[position]);
		
		// There is no default case, so for any other type the text keeps the color set by the
		// inflated layout.
		switch(typeSecond){
			case 1:
				holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.es_red));
			break;
			case 2:
				holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.es_blue));
			break;
		}
		

		return convertView;
	}

	class ViewHolder{
		TextView tv_title;
		RelativeLayout img_es;
		ImageView img;
	}
}
