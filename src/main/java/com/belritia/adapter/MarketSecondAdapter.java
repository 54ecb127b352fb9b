/*
 * Shows second-hand categories as a grid where each cell has an icon and a name. getView maps each
 * backend TypeId to an index into the image array through a fixed switch, and any id not in the
 * switch gets a plain white background. The type field, set in the constructor or through refresh,
 * picks the title text colour.
 */
package com.belritia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public class MarketSecondAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<TypeInfo> list = new ArrayList<TypeInfo>();
	private int type;
	/**
	 * Holds only a per-call result; getView rewrites it for every cell before reading it.
	 */
	private int imgIndex;
	// 二手分类图标，下标由getView中后台接口的TypeId映射得到；
	// 如果需求变更，更改TypeId映射的同时，image也得相应变化；
	private int[] image = new int[] {R.drawable.es_sy_sm,R.drawable.es_sy_xz,R.drawable.es_sy_jj,
			R.drawable.es_sy_jd,R.drawable.es_sy_xf,R.drawable.es_sy_ts,R.drawable.es_sy_sb,R.drawable.es_sy_c,
			R.drawable.es_sy_mt,R.drawable.es_sy_zb,R.drawable.es_sy_sj,R.drawable.es_sy_qt,
			R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,}; 
	
	
	public MarketSecondAdapter(Context mContext, List<TypeInfo> list, int type){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;
		this.type = type;
	}
	
		/**
		 * Only stores the new colour mode; cells already on screen keep their old colour until the
		 * grid binds them again, for example after notifyDataSetChanged.
		 */
		public void refresh(int type){
			this.type = type;
		}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself rather than the TypeInfo at that position.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.es_gridview, null);
			holder.es_grid_layout = (RelativeLayout) convertView.findViewById(R.id.es_grid_layout);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_es_grid);
			holder.tv_title = (TextView) convertView.findViewById(R.id.es_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Worked mapping: TypeId 37583 gives index 0, 37880 gives 8 and 39970 gives 11, while any
		// id not listed gives 12.
		int tempId =  list.get(index).getTypeId();
		switch (tempId) {
		case 37583:
			imgIndex = 0;
			break;
		case 37584:
			imgIndex = 1;
			break;
		case 37585:
			imgIndex = 2;
			break;
		case 37586:
			imgIndex = 3;
			break;
		case 37587:
			imgIndex = 4;
			break;
		case 37588:
			imgIndex = 5;
			break;
		case 37589:
			imgIndex = 6;
			break;
		case 37590:
			imgIndex = 7;
			break;
		case 37880:
			imgIndex = 8;
			break;
		case 39911:
			imgIndex = 9;
			break;
		case 37595:
			imgIndex = 10;
			break;
		case 39970:
			imgIndex = 11;
			break;
		default:
			imgIndex = 12;
			break;
		}
		// Index 12 is the fallback case and paints the cell white instead of reading from image.
		if(imgIndex == 12){
			holder.iv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
				holder.iv.setBackgroundResource(image[imgIndex]);
		}
		holder.tv_title.setText(list.get(index).getTypeName());
		// Type 1 makes the title red and type 2 makes it blue; any other value leaves the current
		// text colour as it is.
		switch (type) {
		case 1:
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.es_red));
			break;
		case 2:
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.es_blue));
			break;
		default:
			break;
		}
		return convertView;
	}

	class ViewHolder{
		RelativeLayout es_grid_layout;
		ImageView iv;
		TextView tv_title;
		}
}
