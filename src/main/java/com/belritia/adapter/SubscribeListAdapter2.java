/*
 * Shows SubscribeInfo entries as rows with a title and a thumbnail, and hides the area text. Rows
 * are recycled through the ViewHolder kept in the view tag. HttpUtil.setImageViewPicture loads the
 * image from the entry's thumb, and a fixed drawable stands in when there is no thumb.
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
import com.belritia.entity.SubscribeInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 订阅列表适配器
 */
public class SubscribeListAdapter2 extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private Bitmap bitmap;

    private List<SubscribeInfo> arrayList;
    public SubscribeListAdapter2(Context context, ArrayList<SubscribeInfo> arrayInfo, Bitmap bitmap) {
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
    public SubscribeInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // The area view is hidden only at inflation. Recycled rows stay hidden because no later
        // code makes it visible again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subscribe_list_type_item_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.img  = (ImageView) convertView.findViewById(R.id.img);
            holder.tv_area  = (TextView) convertView.findViewById(R.id.area);
            holder.tv_area.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubscribeInfo info = arrayList.get(position);
        if(info!=null){
            holder.tv_title.setText(info.getTitle());
            // A null or empty thumb falls back to details_img_bg. The else branch also stops a
            // recycled row from keeping the picture of the entry it showed before.
            if(info.getThumb()!=null && !"".equals(info.getThumb())){
                HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.img);
            } else{
                holder.img.setImageResource(R.drawable.details_img_bg);
            }
        }
        return convertView;
    }



    class ViewHolder {
        ImageView img;
        TextView tv_title;
        TextView tv_price;
        TextView tv_area;
    }

}
