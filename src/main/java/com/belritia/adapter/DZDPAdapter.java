/*
 * Shows at most twenty DZDPGroupInfo deals in a list. Each row has an image loaded through
 * HttpUtil, a title, a business-area label, a purchase count and a price with a yuan sign. Rows
 * reuse a ViewHolder kept in the view tag, so views are looked up only when a row is first
 * inflated.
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
import com.belritia.entity.DZDPGroupInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class DZDPAdapter extends BaseAdapter {
    private Context context;
    private Bitmap bitmap;
    private ArrayList<DZDPGroupInfo> list;

    public DZDPAdapter(Context context, Bitmap bitmap, ArrayList<DZDPGroupInfo> list) {
        this.context = context;
        this.bitmap = bitmap;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the rows at twenty, e.g. 35 deals show 20 and 4 deals show 4.
        return Math.min(20, list.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the deal, so callers look the deal up in
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but for a recycled row it is replaced by the one
        // stored in the tag.
        ViewHolder holder = new ViewHolder();
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.dzdp_list_item, null);
            holder.img_img = (ImageView) convertView.findViewById(R.id.shop_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_area = (TextView) convertView.findViewById(R.id.area);
            holder.price = (TextView) convertView.findViewById(R.id.current_price);
            holder.tv_num = (TextView) convertView.findViewById(R.id.purchase_count);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_area.setText("商圈："+list.get(position).getRegions());
        // The count is joined with a fixed suffix, and the price below gets a ￥ prefix.
        holder.tv_num.setText(list.get(position).getPurchase_count()+"人团购");
        holder.price.setText("￥"+list.get(position).getCurrent_price());
        // The image is requested on every bind, including recycled rows, so each row shows its
        // current deal's picture.
        HttpUtil.setImageViewPicture(context,list.get(position).getS_image_url(),holder.img_img);
        return convertView;
    }
    class ViewHolder{
        ImageView img_img;
        TextView tv_title;
        TextView tv_area;
        TextView price;
        TextView tv_num;
    }
}
