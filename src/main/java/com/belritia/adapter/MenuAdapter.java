/*
 * Fills a menu grid where each cell has a title and an icon, taken from one of three built-in
 * pairs of parallel arrays chosen by type. The list's contents are never read; its size only
 * decides how many cells appear. Each array pair has eight entries, and entry i of a title array
 * goes with entry i of its icon array.
 */
package com.belritia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Only its size matters here, through getCount; the cell text and icons come from the arrays
	 * below.
	 */
	List<Integer> list;
	private String[] titles =new String[]{"采购","服务","团购","房产","旅游","搭伴","招聘","二手"};
	private int[] image = new int[]{R.drawable.main_g_procurement,R.drawable.main_g_service,R.drawable.main_g_bulk,R.drawable.main_g_real_estate,
			R.drawable.main_g_tourism,R.drawable.main_g_partner,R.drawable.main_g_zp,R.drawable.main_g_second};
    private int type ;//1 主菜单 2 附近 3服务
    /**
     * Parallel to fj_image: an entry and its icon must stay at the same position when either array
     * is edited.
     */
    private String[] fj_text = {"本地服务","商务服务","金融保险","汽车生活","物流货运","房产土地","招聘","旅游"};
    private int[] fj_image = {R.drawable.near_local,R.drawable.near_business,R.drawable.near_financial,R.drawable.near_car,
    		R.drawable.near_logistics,R.drawable.main_g_real_estate,R.drawable.near_recruitment,R.drawable.main_g_tourism};
    /**
     * Parallel to service_mainzi, in the same order.
     */
    private int[] service_maintu = {R.drawable.bendi,R.drawable.shangwu,R.drawable.jinrong,R.drawable.wuliu,R.drawable.qiche,
    		R.drawable.fangchantudi,R.drawable.daban,R.drawable.ershou};
    private String[] service_mainzi = {"本地服务","商务服务","金融保险","物流货运","汽车生活","房产土地","搭伴","二手市场"};
	public MenuAdapter(Context mContext, List<Integer> list, int type){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;
		this.type = type;
	}
	
	

	@Override
	public int getCount() {
		// Precondition: each array has eight entries, so the list must hold at most eight elements
		// or getView reads past the end.
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.menu_list_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.img_img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A type other than 1, 2 or 3 sets nothing, so a new cell keeps its layout defaults and a
		// reused cell keeps its old content.
		switch (type) {
		case 1:
			holder.tv_title.setText(titles[index]);
			holder.img_img.setImageResource(image[index]);
			break;
		case 2:
			holder.tv_title.setText(fj_text[index]);
			holder.img_img.setImageResource(fj_image[index]);
			break;
		case 3:
			holder.tv_title.setText(service_mainzi[index]);
			holder.img_img.setImageResource(service_maintu[index]);
			break;
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_title;
		ImageView img_img;
	}
	
}
