/*
 * Fills select_commodity_list_item_layout rows from CommonListInfo entries, with a ViewHolder
 * cached in each row's tag. Each row shows the title, the price (or grey placeholder text when the
 * price is null), a sales count with the number coloured, the first ten characters of the add
 * time, and an image with a placeholder fallback.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

/**
 * 挑选商品适配器
 */
public class SelectCommodityAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CommonListInfo> arrayList ;
	private LayoutInflater mInflater;
	public SelectCommodityAdapter(Context context,ArrayList<CommonListInfo> list) {
		mContext=context;
		mInflater=LayoutInflater.from(context);
		arrayList = list;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.select_commodity_list_item_layout, null);
			vh.tv_title = (TextView) convertView.findViewById(butterknife.R.id.title);
			vh.tv_price = (TextView) convertView.findViewById(R.id.price);
			vh.tv_time = (TextView) convertView.findViewById(butterknife.R.id.time);
			vh.tv_sales = (TextView) convertView.findViewById(R.id.sales);
			vh.tv_img=(ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
			CommonListInfo info = arrayList.get(position);
			vh.tv_title.setText(info.getTitle());
			// A null price switches to small grey placeholder text. The else branch must restore
			// the red colour and the 18sp size, because a recycled row may still carry the
			// placeholder styling.
			if(info.getPrice() == null)
			{
				vh.tv_price.setText("属性为空");
				vh.tv_price.setTextSize(12);
				vh.tv_price.setTextColor(Color.rgb(221,221,221));
			}
			else
			{
				vh.tv_price.setText(info.getPrice());
				vh.tv_price.setTextColor(Color.parseColor("#ec0000"));
				vh.tv_price.setTextSize(18);
			}
			String sSales = "销量("+info.getTotalsales()+")";
			SpannableString ss = new SpannableString(sSales);
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(231,143,75));
			// The span covers only the number inside the brackets: for "销量(25)" indexOf("(") is 2,
			// so the span runs from 3 to length-1 = 5 and colours "25" but not the closing
			// bracket.
			ss.setSpan(fcs, sSales.indexOf("(")+1, sSales.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tv_sales.setText(ss);
			// substring(0,10) keeps the first ten characters of the add time; a value shorter than
			// ten characters throws StringIndexOutOfBoundsException.
			vh.tv_time.setText("发布时间  "+info.getAddTime().substring(0,10));
			// A non-empty URL loads with details_img_bg as the fallback drawable; with an empty
			// URL, only Hasimg 0 sets the placeholder explicitly.
			if(!TextUtils.isEmpty(info.getImgurl())){
				HttpUtil.setImageViewPicture(mContext, info.getImgurl(), vh.tv_img,R.drawable.details_img_bg);
			}else if (info.getHasimg()==0) {
				vh.tv_img.setImageResource(R.drawable.details_img_bg);
			}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_price ;
		TextView tv_time ;
		TextView tv_sales ;
		ImageView tv_img;
	}
}
