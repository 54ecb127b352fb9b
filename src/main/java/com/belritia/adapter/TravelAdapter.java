/*
 * Binds TravelInfo records to travel_list_item_layout rows showing title, contact, price and time,
 * plus buttons marking pinned and promoted items. Rows are recycled through a ViewHolder stored as
 * the view tag. The baojia button is hidden once, when a row is first inflated, and the other
 * fields are rebound on every call.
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
import com.belritia.entity.TravelInfo;

import java.util.ArrayList;

public class TravelAdapter extends BaseAdapter {
	
    private Context mContext;  
    private LayoutInflater mInflater;  
    
    private ArrayList<TravelInfo> arrayList = null;
    /**
     * Keeps the caller's list by reference; getCount and getItem read it directly on every call.
     */
    public TravelAdapter(Context context,ArrayList<TravelInfo> arrayList) {  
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
            convertView = mInflater.inflate(R.layout.travel_list_item_layout, null);  
            viewHolder.tv_title = (TextView)convertView.findViewById(R.id.title);
            viewHolder.tv_lianxiren = (TextView)convertView.findViewById(R.id.lianxiren);
            viewHolder.tv_price = (TextView)convertView.findViewById(R.id.price);
            viewHolder.tv_time = (TextView)convertView.findViewById(R.id.time);
            viewHolder.btn_isup = (Button)convertView.findViewById(R.id.is_up);
            viewHolder.btn_isspread = (Button)convertView.findViewById(R.id.is_spread);  
            //隐藏
            	viewHolder.btn_baojia= (Button)convertView.findViewById(R.id.baojia);  
            	// Hidden only at inflation; because no bind step makes it visible again, recycled
            	// rows keep it hidden as well.
            	viewHolder.btn_baojia.setVisibility(View.GONE);
                       
          convertView.setTag(viewHolder);  
        }else {  
            viewHolder = (ViewHolder) convertView.getTag();  
        }  
        // getCount already reads arrayList, so the list view reaches this point only with a
        // non-null list; the check guards binding alone.
        if(arrayList!=null){
        	TravelInfo info = arrayList.get(position);
            viewHolder.tv_title.setText(info.getTitle());
            // The contact name is shown after a fixed 联系人: prefix.
            viewHolder.tv_lianxiren.setText("联系人:"+info.getLianxiren());
            if("面议".equals(info.getPrice())){
            	// The literal 面议 is set explicitly; any other value is shown exactly as returned
            	// by getPrice.
            	viewHolder.tv_price.setText("面议");
            }else{
            	viewHolder.tv_price.setText(info.getPrice());
            }
            viewHolder.tv_time.setText(info.getTime());
            
            // Each badge is made visible only for the value 1 and set to GONE otherwise, on every
            // bind, so a recycled row never shows a badge left over from an earlier item.
            if(info.getIsup() == 1){
            	viewHolder.btn_isup.setText("置顶");
            	viewHolder.btn_isup.setVisibility(View.VISIBLE);
            }else{
            	viewHolder.btn_isup.setVisibility(View.GONE);
            }
            if(info.getIsspread() == 1){
            	viewHolder.btn_isspread.setText("推广");
            	viewHolder.btn_isspread.setVisibility(View.VISIBLE);
            }else{
            	viewHolder.btn_isspread.setVisibility(View.GONE);
            }
        }       
        return convertView;  
    }  
  
    class ViewHolder {     
        TextView tv_title;//标题
        TextView tv_lianxiren;//联系人
        TextView tv_price;//价格
        TextView tv_time;//时间     
        Button btn_isup;//是否置顶    
        Button btn_isspread;//推广      
        Button btn_baojia;//报价
    }  
}
