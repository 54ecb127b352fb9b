/*
 * Binds a list of CommonListInfo entries to rows inflated from second_sell_list_item, each showing
 * title, tag, price and an image. Each row keeps a ViewHolder in its tag, so a recycled row skips
 * the findViewById lookups. When type is 4 the list shows at most 16 entries. getView writes the
 * entry it binds into the shared field info, and curTime reads that field, so curTime describes
 * whichever row was bound most recently.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//二手列表
public class SecondSellListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CommonListInfo> arrayList ;
	private LayoutInflater mInflater;
	LayoutInflater in;
	private int type;
	private OnBuyClickListener l;
	public void setOnBuyClickListener(OnBuyClickListener l){
		this.l=l;
	}
	public interface OnBuyClickListener{
		void onBuy(String title,String price,String imgurl);
	}
	public SecondSellListAdapter(Context context,ArrayList<CommonListInfo> list,int type) {
		mContext=context;
		mInflater=LayoutInflater.from(context);
		arrayList = list;
		in=LayoutInflater.from(context);
		this.type= type;
	}

	@Override
	public int getCount() {
		// Type 4 caps the count at 16: a 20-entry list reports 16 and a 10-entry list reports 10,
		// so rows past the cap are never requested.
		if (type==4) {
			if (arrayList.size()<16) {
				return arrayList.size();
			}
			return 16;
		}else {
			return arrayList.size();
		}
	}

	@Override
	public CommonListInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Set on every getView call and read by curTime, so a row must be bound before curTime runs.
	 */
	CommonListInfo info;
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder vh=null;
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView=in.inflate(R.layout.second_sell_list_item, null);
			vh=new ViewHolder();


			vh.tv_title= convertView.findViewById(butterknife.R.id.title);
			vh.tv_tag= convertView.findViewById(R.id.tag);
			vh.tv_price= convertView.findViewById(R.id.price);
			vh.img_img=(ImageView) convertView.findViewById(R.id.img_img);
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		info =arrayList.get(position);
		vh.tv_title.setText(info.getTitle());
		vh.tv_tag.setText(info.getTag());
		vh.tv_price.setText(info.getPrice());
		// Hasimg 1 loads the picture from its URL and 0 shows the placeholder; any other value
		// leaves the image the recycled row last showed.
		if (info.getHasimg()==1) {
			HttpUtil.setImageViewPicture(mContext, info.getImgurl(),vh.img_img);
		}else if (info.getHasimg()==0) {
			vh.img_img.setImageResource(R.drawable.details_img_bg);
		}
		return convertView;
	}
	class ViewHolder{
		TextView tv_title;
		TextView tv_tag;
		TextView tv_price;
		Button btnBuy;
		ImageView img_img;
	}
	/*显示剩余时间（天、小时），解析失败时返回null*/
	public String curTime() {
		String title = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date start = new Date(System.currentTimeMillis());
		try {
			Date end = sdf.parse(info.getTime1());
			long diff = end.getTime() - start.getTime();
			// A deadline at or before the current time returns the closed text instead of a
			// duration.
			if (diff <= 0) {
				return "己截止";
			}
			// Worked example: a diff of 90,000,000 ms gives 1 day (86,400,000 ms) and leaves
			// 3,600,000 ms, which is 1 hour, so the text is "1天1小时"; leftover minutes are dropped.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			title = days+"天"+hours+"小时";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return title;
	}
	/*截止时间是否还未到；"不限"和"长期"返回false*/
	private boolean returnTime(String endTime){
		if(endTime.equals("不限")||endTime.equals("长期")){
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date start = new Date(System.currentTimeMillis());
		try {
			Date end = sdf.parse(endTime);
			if (end.getTime() - start.getTime() <= 0) {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}


}
