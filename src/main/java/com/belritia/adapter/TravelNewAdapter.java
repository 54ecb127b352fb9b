/*
 * Binds TravelInfo records to travel_list_item_new_layout rows with the user thumbnail, a voice
 * marker, a status image, title, level, seller ID, price, area, distance, reservation time and
 * category. Rows are recycled through a ViewHolder stored as the view tag. Every field is rebound
 * on each call, so a recycled row shows only the current item. Tapping the credit text opens
 * CreditDescription.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.CreditDescription;
import com.belritia.app.R;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.TravelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class TravelNewAdapter extends BaseAdapter {
	
    private Context mContext;  
    private LayoutInflater mInflater;  
    
    private ArrayList<TravelInfo> arrayList = null;
    /**
     * Keeps the caller's list by reference; getCount and getItem read it directly on every call.
     */
    public TravelNewAdapter(Context context,ArrayList<TravelInfo> arrayList) {  
       this.mContext = context;  
       this.mInflater = LayoutInflater.from(context);  
       this.arrayList = arrayList;
    }  
       
    @Override  
    public int getCount() {  
        return arrayList.size();  
    }  
  
    @Override  
    public TravelInfo getItem(int position) {  
        return arrayList.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  

    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        // A new holder is built on each call but replaced by the tagged one whenever convertView
        // is reused.
        ViewHolder viewHolder = new ViewHolder();  
        if (convertView == null) {  
            convertView = mInflater.inflate(R.layout.travel_list_item_new_layout, null);  
            viewHolder.ivImg = (RoundedCornerImageView)convertView.findViewById(R.id.iv_img);
            viewHolder.tvLever = (TextView)convertView.findViewById(R.id.tv_lever);
            viewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tv_price);
            viewHolder.tvID = (TextView)convertView.findViewById(R.id.tv_id);
            viewHolder.tvArea = (TextView)convertView.findViewById(R.id.tv_area);
            viewHolder.tvType = (TextView)convertView.findViewById(R.id.tv_type);
            viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.tvDistance = (TextView)convertView.findViewById(R.id.tv_distance);
            viewHolder.tvType4 = (TextView)convertView.findViewById(R.id.tv_type4);
            viewHolder.tvCredit = (TextView)convertView.findViewById(R.id.tv_credit);
            viewHolder.ivVoice = (ImageView)convertView.findViewById(R.id.iv_voice);
            viewHolder.ivJudge = (ImageView)convertView.findViewById(R.id.iv_judge);
            viewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
          convertView.setTag(viewHolder);  
        }else {  
            viewHolder = (ViewHolder) convertView.getTag();  
        }  
        TravelInfo info = arrayList.get(position);
        // Roundness 5 is applied on every bind, before either image source is set.
        viewHolder.ivImg.setRoundness(5);
        //设置图片
		if(!TextUtils.isEmpty(info.getUserthumb())){	
			// A non-empty user thumb URL goes through HttpUtil; null or empty shows
			// im_head_default_1 instead.
			HttpUtil.setImageViewPicture(mContext,info.getUserthumb(), viewHolder.ivImg);//设置图片
		}else{		
				viewHolder.ivImg.setImageResource(R.drawable.im_head_default_1);						
		}
		//声音
		if(!TextUtils.isEmpty(info.getFile())){
			// The voice marker is shown when file is non-empty and set to GONE otherwise, so
			// recycled rows lose a marker from an earlier item.
			viewHolder.ivVoice.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ivVoice.setVisibility(View.GONE);
		}
        //状态
		if(info.getStatus() == 11){
			// Status 11 selects bg_eb4f38; every other status selects bg_43a3f4.
			viewHolder.ivJudge.setImageResource(R.drawable.bg_eb4f38);
		}else{
			viewHolder.ivJudge.setImageResource(R.drawable.bg_43a3f4);
		}
        //标题
        viewHolder.tvTitle.setText(info.getTitle());
        
        //等级
        viewHolder.tvLever.setText(info.getLever());
        
        //ID
        viewHolder.tvID.setText("ID "+info.getSeller());
        
        //价格
        viewHolder.tvPrice.setText(info.getPrice());
        
        //地址
        viewHolder.tvArea.setText("送至 "+info.getArea());
        
        //距离
        if(info.getDistance() == 0){
        	// A distance of 0 hides the view; any other value is shown as formatted by
        	// StringUtil.numberDistanceToKM.
        	viewHolder.tvDistance.setVisibility(View.GONE);
        }else{
        	viewHolder.tvDistance.setVisibility(View.VISIBLE);
        	viewHolder.tvDistance.setText(StringUtil.numberDistanceToKM(info.getDistance()));
        }
        //预约时间
        String str2 = "预约 "+info.getTime().substring(0, 10)+" 起";       
        // getTime must have at least 10 characters or substring throws. indexOf finds the space
        // right after the two-character prefix (index 2), so the RGB 255,128,4 span covers that
        // space, the date part and the trailing text, leaving only the prefix in the default
        // colour.
        SpannableString style2 = new SpannableString(str2);
        style2.setSpan(new ForegroundColorSpan(Color.rgb(255, 128, 4)), str2.indexOf(" "), str2.length(),
        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvType4.setText(style2);
        
        //类型
        viewHolder.tvType.setText("类型 "+info.getCatname());
        
        //信息分
        viewHolder.tvCredit.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                // Each tap builds a new intent into the adapter field declared below and starts
                // CreditDescription from the adapter's context.
                intent = new Intent(mContext, CreditDescription.class);              
                mContext.startActivity(intent);
            }
		});
     
        return convertView;  
    }  
    /**
     * Shared by every row's credit listener and overwritten on each tap.
     */
    private Intent intent;
    class ViewHolder {
    	RoundedCornerImageView ivImg;
    	TextView tvLever;
    	TextView tvPrice;
    	TextView tvID;
    	TextView tvArea;
    	TextView tvDistance;
    	TextView tvTitle;
    	TextView tvType;
    	TextView tvType4;
    	TextView tvCredit;
    	ImageView ivVoice;
    	ImageView ivJudge;
    	ImageView ivIcon;
    }  
}
