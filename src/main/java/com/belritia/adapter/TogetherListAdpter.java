/*
 * Binds a list of TogetherInfo records to rows of togetherlist_item_layout and inflates a fresh
 * row on every getView call. getCount and getItem read the list given to the constructor. Each row
 * shows title, area, sex and pay-type backgrounds, a voice badge, an image loaded through
 * HttpUtil, and a remaining-time text from curTime. The row widgets and the current item live in
 * shared fields, and curTime reads the info field that getView sets just before calling it, so the
 * two must run in that order.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.WaitProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//结伴
public class TogetherListAdpter extends BaseAdapter {
	
    private Context mContext;  
    private WaitProgressDialog dialog;
    
    private LayoutInflater mInflater;
    private ArrayList<TogetherInfo> infos = new ArrayList<TogetherInfo>();
    private ArrayList<TogetherInfo> infos_All = new ArrayList<TogetherInfo>();//所有数据
    private ArrayList<Bitmap> bitmaps = null;
    
    private ArrayList<TogetherInfo> arrayList = null;
    private Bitmap bitmap = null;
    /**
     * Keeps the caller's list by reference, so entries added to it later appear on the next
     * refresh; a WaitProgressDialog is built up front for this context.
     */
    public TogetherListAdpter(Context context,ArrayList<TogetherInfo> arrayList,int x,int y,Bitmap bitmap,ArrayList<Bitmap> bitmaps) {  
       this.mContext = context;  
       this.mInflater = LayoutInflater.from(context);  
       this.arrayList = arrayList;
       dialog = new WaitProgressDialog(mContext);
       this.bitmap = bitmap;
       this.bitmaps = bitmaps;
    }  
    
    @Override  
    public int getCount() {  
        return arrayList.size();  
    }  
  
    @Override  
    public TogetherInfo getItem(int position) {  
        return arrayList.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
     
    /**
     * These fields are shared by all getView calls and overwritten on each one; curTime depends on
     * info holding the row currently being bound.
     */
    TextView tv_title;//标题
    TextView area;//地区
    TextView time;//时间
    TextView sex;//性别
    TextView paytype;//付费方式
    TextView voice;//语音
    ImageView img;//图片
    TogetherInfo info;
    String id = null;
	String catid = null;
	String username = null;
    Thread thread = null;
    int index = 0;
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {  
    	 
        // convertView is ignored and a new row is inflated each time, so no state from an earlier
        // row can carry over into this one.
        View view = mInflater.inflate(R.layout.togetherlist_item_layout, null);
        tv_title = (TextView)view.findViewById(R.id.title);
        area= (TextView)view.findViewById(R.id.area);
        sex = (TextView)view.findViewById(R.id.name);
        img = (ImageView)view.findViewById(R.id.img_img);
        paytype = (TextView)view.findViewById(R.id.paid_type);
        voice = (TextView)view.findViewById(R.id.voice);
        time = (TextView)view.findViewById(R.id.time);
         
        // The item is read only when the list has entries; with an empty list getCount returns 0,
        // so the list view normally makes no getView calls.
        if(arrayList.size()!=0){
        	 info = arrayList.get(position);
        }      
        tv_title.setText(info.getTitle());
        // Must come after info is assigned above, because curTime reads info.getTotime().
        time.setText(curTime());
        area.setText(info.getArea());//区域                    

       //性别
        if("2".equals(info.getSex())){
        	// Sex "2" selects nv; any other value, including null, selects man, since equals is
        	// called on the literal.
        	sex.setBackgroundResource(R.drawable.nv);
        }else{
        	sex.setBackgroundResource(R.drawable.man);
        }
        
        //付费方式
        if("3".equals(info.getPaytype())){
        	// Pay type "3", "2" and "1" each set their own background; any other value leaves the
        	// layout's default.
        	paytype.setBackgroundResource(R.drawable.together_aa);
        }
        if("2".equals(info.getPaytype())){
        	paytype.setBackgroundResource(R.drawable.together_wq);
        }
        if("1".equals(info.getPaytype())){
        	paytype.setBackgroundResource(R.drawable.together_nq);
        }
        // The badge is only ever made visible here; rows without file2 keep the layout's default
        // visibility.
        if(info.getFile2() != null){
        	voice.setVisibility(View.VISIBLE);
        	voice.setBackgroundResource(R.drawable.img_yyin);
        }
      //设置图片
		if(info.getImgUrl() != null && !"".equals(info.getImgUrl())){
			// Image source order: imgUrl when non-null and non-empty, else the first photo, else
			// the tuxiang drawable.
			HttpUtil.setImageViewPicture(mContext,info.getImgUrl(), img);//设置图片
		}else if(info.getPhotos() != null && !info.getPhotos().isEmpty()){
			HttpUtil.setImageViewPicture(mContext,info.getPhotos().get(0), img);//设置图片
		}else{
			img.setBackgroundResource(R.drawable.tuxiang);
		}
        return view;  
    } 
    
    /**
     * Returns the literal 长期 unchanged; otherwise parses totime as yyyy-MM-dd HH:mm and reports
     * whole days and leftover hours until then, e.g. 50 hours left gives day 2 and hour 50 - 48 =
     * 2. A past or equal time gives the closed text; unparseable text prints the stack trace and
     * returns null.
     */
    public String curTime() {
    	   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// 现在时间
    	   Date curDate = new Date(System.currentTimeMillis());
			// 结束时间
    	   Date toDate; 
    	   String end = null; 
			try 
			{ 
				if("长期".equals(info.getTotime())) {
					return "长期";
				}
				toDate = formatter.parse(info.getTotime()); 
				long l = toDate.getTime() - curDate.getTime(); 
				// Integer division truncates, so 23 hours 59 minutes counts as 0 days 23 hours.
				long day = l / (24 * 60 * 60 * 1000);
				long hour = (l / (60 * 60 * 1000) - day * 24); 
				if(l > 0)	{
					end = "离结束还有："+ day +"天" +hour+"小时";
				}else {
					end = "已截止 ";
				}
			}catch (ParseException e) {
				e.printStackTrace();
			}
		return end;
    }
  
    class ViewHolder {  
    	TextView tv_title;//标题
        TextView area;//地区
        TextView time;//时间
        TextView sex;//性别
        TextView paytype;
        ImageView img;//图片
        
    }  
    

}
