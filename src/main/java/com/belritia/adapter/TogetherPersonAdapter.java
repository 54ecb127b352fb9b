/*
 * Lists the user's own companion posts (MydbInfo) in together_person_item_layout rows with title,
 * add time, count, goal, area and an image. Rows are recycled through a tagged ViewHolder. Tapping
 * the top area opens TogetherDetails for the item; tapping the bottom-right icon opens ToPeritem
 * for its itemid, or shows a toast when the count is "0". OnItemChildClickListener is a separate
 * click path that posts message 106 with the row position to the Handler passed into the
 * constructor.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.ToPeritem;
import com.belritia.app.TogetherDetails;
import com.belritia.entity.MydbInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

//我的结伴
public class TogetherPersonAdapter extends BaseAdapter {
	public static final String BUNDLE_KEY_LIDATA = "lidata";
    public static final int CLICK_INDEX_ITEM = 0;
    private Context mContext;  
    private WaitProgressDialog dialog;
    
    private LayoutInflater mInflater;  
    private ArrayList<MydbInfo> infos = null;
    private ArrayList<MydbInfo> infos_All = null;//所有数据
   
    private ArrayList<MydbInfo> arrayList = null;
    private Bitmap bitmap = null;
    private int userid ;
    /**
     * Keeps the caller's list for display and adds each of its elements to a separate infos_All
     * list; later changes to the caller's list do not reach infos_All. The list must be non-null
     * because the loop iterates over it.
     */
    public TogetherPersonAdapter(Context context, Handler mHandle,ArrayList<MydbInfo> arrayList, Bitmap bitmap) {  
       this.mContext = context;  
       this.mInflater = LayoutInflater.from(context);  
       this.arrayList = arrayList;
       this.bitmap = bitmap;
       this.mHandle = mHandle;        
      
       dialog = new WaitProgressDialog(mContext);
       infos = new ArrayList<MydbInfo>();
       infos_All = new ArrayList<MydbInfo>();
       
       for(MydbInfo data : arrayList){
    	   infos_All.add(data);
       }      
    }  
    
    @Override  
    public int getCount() {  
        return arrayList.size();  
    }  
  
    @Override  
    public MydbInfo getItem(int position) {  
        return arrayList.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
     
    /**
     * Adapter-level fields; itemid and intent2 are overwritten by every click, so they hold only
     * the most recent click's values.
     */
    TextView tv_title;//标题
    TextView tv_time;//时间
    TextView num;//人数
    togetherItemAadapter itemAadapter;
    public Handler mHandle;
    private Intent intent;
    String itemid = "-1";
    Intent intent2;
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {  
    	 
        // A new holder is built on each call but replaced by the tagged one whenever convertView
        // is reused.
        ViewHolder viewHolder = new ViewHolder();  
        if (convertView == null) {  
            convertView = mInflater.inflate(R.layout.together_person_item_layout, null);  
            viewHolder.tv_title = (TextView)convertView.findViewById(R.id.title);
            viewHolder.tv_time= (TextView)convertView.findViewById(R.id.time);
            viewHolder.num = (TextView)convertView.findViewById(R.id.num);
            viewHolder.goal = (TextView)convertView.findViewById(R.id.partner_goal);
            viewHolder.area = (TextView)convertView.findViewById(R.id.partner_location);
            viewHolder.img = (ImageView)convertView.findViewById(R.id.img_img);
            viewHolder.iv_rightbottom = (ImageView)convertView.findViewById(R.id.iv_rightbottom);
            viewHolder.intent = (RelativeLayout)convertView.findViewById(R.id.rl_top);
            
          convertView.setTag(viewHolder);  
        }else {  
            viewHolder = (ViewHolder) convertView.getTag();  
        }  
         
    	// info is final so that the listeners below capture this row's item; both listeners are
    	// set again on each bind, so a recycled row never opens a previous item.
    	final MydbInfo info = arrayList.get(position);
        viewHolder.tv_title.setText(info.getTitle());//标题
        viewHolder.tv_time.setText(info.getAddtime());//时间
        viewHolder.num.setText(info.getNum());//人数                   
        viewHolder.goal.setText(info.getMudi());//目标
        viewHolder.area.setText(info.getArea());//地区
      
        //设置图片
		if(!"".equals(info.getImg()) && info.getImg() != null){	
			// A non-empty URL goes to HttpUtil; an empty string or null falls back to person_hd.
			HttpUtil.setImageViewPicture(mContext,info.getImg(), viewHolder.img);//设置图片
		}else{		
				viewHolder.img.setBackgroundResource(R.drawable.person_hd);//设置图片						
		}
		
		viewHolder.intent.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {          	
            	//跳转到结伴详情
            		intent2 = new Intent(mContext,TogetherDetails.class);
            		// Passes id, catid and username to TogetherDetails, and adds imgurl only when
            		// a thumb is present, so that extra can be absent.
            		intent2.putExtra("id", info.getItemid());
            		intent2.putExtra("catid", info.getCatid());
            		intent2.putExtra("username", info.getUsername());
            		if(info.getThumb()!=null){
            			intent2.putExtra("imgurl", info.getThumb());
            		}
            		
            		mContext.startActivity(intent2);
                }  
            });
		viewHolder.iv_rightbottom.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {          	
            		//查看报名选手
            		if("0".equals(info.getNum())){
            			// A count of exactly "0" shows this toast and opens nothing; any other
            			// value, including null, opens ToPeritem.
            			ToastUtil.showMsg(mContext, "还没有人参与，请耐心等候");
            		}else {
            			// The itemid extra is the clicked row's item id, copied through the
            			// adapter field.
            			itemid = info.getItemid();
            			intent2 = new Intent(mContext,ToPeritem.class);
                		intent2.putExtra("itemid", itemid);
                		mContext.startActivity(intent2);	
            		}
                }
            });
     
        return convertView;  
    } 
    

  
    class ViewHolder {  
    	TextView tv_title;//标题
        TextView tv_time;//时间
        TextView goal;//目标
        TextView num;//人数
        TextView area;//地区
        ImageView img,iv_rightbottom;//图片
        ImageButton delete;//删除
        RelativeLayout intent;//跳转
        
        
    }  
    
/**
 * Click listener that does not start an activity itself; it hands the row position to the Handler
 * owner as message 106, and that owner decides what happens.
 */
public class OnItemChildClickListener implements View.OnClickListener {  
        
    public int clickIndex;  
    public int position;  
      
    /**
     * Stores clickIndex and position at creation, so each listener instance is bound to one row.
     */
    public OnItemChildClickListener(int clickIndex, int position) {  
        super();  
        this.clickIndex = clickIndex;  
        this.position = position;  
    }  
  
    @Override  
    public void onClick(View v) {  
        // Builds a new Message per click; what is 106 and arg1 carries the stored position.
        // mHandle must be set by then, and it comes from the constructor.
        Message msg = new Message();  
        msg.what = 106;
        msg.arg1 = position;  
        mHandle.sendMessage(msg);  
    }  
}  

}
