/*
 * Shows DingYueList1.Ares entries as rows with title, area, price and thumbnail, and opens a
 * details screen when a row is tapped. getView fills a recycled row through the ViewHolder in its
 * tag and attaches a new click listener each time, so the listener matches the row's current
 * position. The listener checks moduleid, then typeid, ali or catid, to choose the activity and
 * its extras. Every screen it starts gets itemid under "id". A moduleid that matches no branch
 * does nothing on tap.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.CarpoolingDetails;
import com.belritia.app.HotelDetails;
import com.belritia.app.HouseRentDetails;
import com.belritia.app.HouseSaleDetails;
import com.belritia.app.LogisticsDetails;
import com.belritia.app.PurSerDetails;
import com.belritia.app.R;
import com.belritia.app.SecondDetails;
import com.belritia.app.TicketDetails;
import com.belritia.app.TravelDetails;
import com.belritia.entity.DingYueList1;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.List;

/***
 * 订阅列表适配器
 */
public class SubscribeListTypeAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<DingYueList1.Ares> arrayList;
    private Bitmap bitmap;
    /**
     * All row listeners share this field. Each tap overwrites it with a new Intent before starting
     * it, so it only ever holds the last Intent built.
     */
    private Intent intent;

    public SubscribeListTypeAdapter(Context context, List<DingYueList1.Ares> arrayInfo, Bitmap bitmap) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayInfo;
        System.out.println("获取到的列表的信息为：" + arrayInfo.toString());
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DingYueList1.Ares getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the anonymous listener can read it. The listener looks up the entry
     * again at tap time and does not use info.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subscribe_list_type_item_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            holder.tv_area = (TextView) convertView.findViewById(R.id.area);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DingYueList1.Ares info = arrayList.get(position);
        if (info != null) {
            System.out.println(info.title+"标题为"+info.areaid+"/"+info.itemid);
            holder.tv_title.setText(info.title);
            holder.tv_area.setText(info.areaid);
            // "0", "" and "面议" all display 面议. Any other non-null price gets a currency mark and
            // unit, e.g. "120" gives "￥120元". A null price clears the price text.
            if(!"0".equals(info.price) && !"".equals(info.price) && !"面议".equals(info.price)){
                if(info.price!=null){
                    holder.tv_price.setText("￥" + info.price + "元");
                } else {
                    holder.tv_price.setText("");
                }
            } else{
                holder.tv_price.setText("面议");
            }
            // A missing thumb clears the image source and sets the background resource.
            if (info.thumb != null && !"".equals(info.thumb)) {
                HttpUtil.setImageViewPicture(mContext, info.thumb, holder.img);
            } else {
                holder.img.setImageDrawable(null);
                holder.img.setBackgroundResource(R.drawable.details_img_bg);
            }
        }

        /***
         * 添加监听事件
         */
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, so if it changed after drawing, the tap opens
                // whatever entry now sits at this position.
                DingYueList1.Ares ares = arrayList.get(position);
                // For moduleid "5", typeid "0" and "1" open HouseSaleDetails with isSale false and
                // true. "2", "3" and "4" open HouseRentDetails with typeIndex 1, 2 and 3, and "3"
                // also sets isSale true. Any other typeid opens PurSerDetails with siteid 7 and
                // typeIndex 4, after StringUtil.savaType(false). Every case also gets "id" and
                // type "房产详情".
                if("5".equals(ares.moduleid)){
                    if("0".equals(ares.typeid)){
                        intent = new Intent(mContext,HouseSaleDetails.class);
                        intent.putExtra("isSale", false);
                    }else if("1".equals(ares.typeid)){
                        intent = new Intent(mContext,HouseSaleDetails.class);
                        intent.putExtra("isSale", true);
                    }else if("2".equals(ares.typeid)){
                        intent = new Intent(mContext,HouseRentDetails.class);
                        intent.putExtra("typeIndex", 1);
                    }else if("3".equals(ares.typeid)){
                        intent = new Intent(mContext,HouseRentDetails.class);
                        intent.putExtra("typeIndex", 2);
                        intent.putExtra("isSale", true);
                    }else if("4".equals(ares.typeid)){
                        intent = new Intent(mContext,HouseRentDetails.class);
                        intent.putExtra("typeIndex", 3);
                    }else{
                        intent = new Intent(mContext,PurSerDetails.class);
                        StringUtil.savaType(mContext, false);
                        intent.putExtra("siteid", 7);
                        intent.putExtra("typeIndex", 4);
                    }
                    intent.putExtra("id", ares.itemid);
                    intent.putExtra("type", "房产详情");
                    mContext.startActivity(intent);
                }else if("6".equals(ares.moduleid)){
                    // moduleid "6" always opens PurSerDetails with type "详情". ali only decides the
                    // value passed to StringUtil.savaType before the start: true for "2", false
                    // otherwise.
                    if("2".equals(ares.ali)){
                        intent = new Intent(mContext,PurSerDetails.class);
                        intent.putExtra("id", ares.itemid);
                        intent.putExtra("type", "详情");
                        StringUtil.savaType(mContext, true);
                        mContext.startActivity(intent);
                    }else{
                        intent = new Intent(mContext,PurSerDetails.class);
                        intent.putExtra("id", ares.itemid);
                        intent.putExtra("type", "详情");
                        StringUtil.savaType(mContext, false);
                        mContext.startActivity(intent);
                    }
                }else if("7".equals(ares.moduleid)){
                    // For moduleid "7", catid is checked against two fixed sets of ids. A match in
                    // the first set opens TicketDetails with title "票务", and a match in the second
                    // opens HotelDetails with type "详情". Any other catid opens TravelDetails with
                    // "derails" set to "旅游".
                    int catid = ares.catid;
                    if(catid==12283||catid==6825||catid==6824||catid==6823||
                            catid==6822||catid==6838||catid==6839||catid==12284||
                            catid==12286||catid==12323||catid==6822||catid==12277||
                            catid==12282||catid==12285||catid==12287||catid==12288||
                            catid==12289||catid==12278){//票务
                        intent = new Intent(mContext,TicketDetails.class);
                        intent.putExtra("id", ares.itemid);
                        intent.putExtra("title", "票务");
                        // These three branches add FLAG_ACTIVITY_NEW_TASK, which startActivity
                        // needs when mContext is not an Activity. No other module's start sets it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else if(catid==12321||catid==6836||catid==6835||catid==6834||catid==6821||catid==6820||catid==6832){//酒店
                        intent = new Intent(mContext,HotelDetails.class);
                        intent.putExtra("id", ares.itemid);
                        intent.putExtra("type", "详情");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        intent = new Intent(mContext,TravelDetails.class);
                        intent.putExtra("id", ares.itemid);
                        intent.putExtra("derails", "旅游");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else if("10".equals(ares.moduleid)){
                    // moduleids "10", "12" and "22" each open a single details screen. Only "12"
                    // adds an extra besides "id", namely "derails" set to "物流详情".
                    intent = new Intent(mContext,SecondDetails.class);
                    intent.putExtra("id", ares.itemid);
                    mContext.startActivity(intent);
                } else if("12".equals(ares.moduleid)){
                    intent = new Intent(mContext,LogisticsDetails.class);
                    intent.putExtra("id", ares.itemid);
                    intent.putExtra("derails","物流详情");
                    mContext.startActivity(intent);
                }else if("22".equals(ares.moduleid)){  //拼车
                    intent = new Intent(mContext,CarpoolingDetails.class);
                    intent.putExtra("id", ares.itemid);
                    Log.e("拼车----跳转",""+ares.itemid);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }



    class ViewHolder {
        ImageView img;
        TextView tv_title;
        TextView tv_price;
        TextView tv_area;
    }

}
