/*
 * Binds CommonListInfo items to grid cells that show a title, a price with a ￥ prefix, a sold
 * count and a thumbnail. getCount and getItem read the list passed to the constructor directly.
 * Cells are recycled through a ViewHolder stored in the view tag. A non-empty thumb is handed to
 * HttpUtil.setImageViewPicture along with the context and target view. A null or empty thumb shows
 * a placeholder background instead.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class GrideStoreAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CommonListInfo> infos;
    private int type;



    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public GrideStoreAdapter(Context  mContext,ArrayList<CommonListInfo>  infos) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder  holder  = new  ViewHolder();
        // Child views are looked up only for a newly inflated cell. A recycled cell supplies its
        // holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.store_gride_item_layout, null);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.market_page_title);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.price);
            holder.tv_volume = (TextView) convertView
                    .findViewById(R.id.volume);
            holder.tv_no = (TextView) convertView
                    .findViewById(R.id.tv_no);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.market_page_icon);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.content_layout);
            holder.noMoreLayout = (LinearLayout) convertView.findViewById(R.id.no_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            final CommonListInfo  info =  infos.get(position);
            holder.tv_title.setText(info.getTitle());
            // For example, price "25" shows as ￥25 and totalsales 3 shows as 3件已售.
            holder.tv_price.setText("￥"+info.getPrice());
            holder.tv_volume.setText(info.getTotalsales() + "件已售");
            // A null or empty thumb clears the image and sets a placeholder background, so a
            // recycled cell does not keep another item's picture.
            if (info.getThumb() != null && !info.getThumb().equals("")) {
                HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.icon);
            } else {
                holder.icon.setImageDrawable(null);
                holder.icon.setBackgroundResource(R.drawable.details_img_bg);
            }
        return convertView;
    }
    /**
     * Cached child views of one cell, stored in the cell's tag.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_price;
        TextView tv_volume;
        TextView tv_no;

        ImageView icon;
        LinearLayout contentLayout;
        LinearLayout  noMoreLayout;
    }
}
