/*
 * Shows a read-only list of orders. Each row gives title, price, seller name, contact, order and
 * trade numbers, order time, state and a verification code, with a picture when one is set.
 * getView inflates or recycles a row, fills it from the order at that position, and makes the row
 * open GroupDetails for that order. Unlike the send adapter, it has no inputs and sends no
 * requests of its own.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.GroupDetails;
import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class GroupSendAdapter extends BaseAdapter {
    private ArrayList<OrderInfo> arrayList;
    private LayoutInflater mInflater;
    private Context mContext;
    private int width,height;
    private Bitmap bitmap;
    /**
     * Shared by every row's click listener; each click assigns it again before starting the
     * activity.
     */
    private Intent intent;
    public GroupSendAdapter(Context mContext, ArrayList<OrderInfo> mlist, int width, int height,
                            Bitmap bitmap) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.arrayList = mlist;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }
    @Override
    public OrderInfo getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so it follows the order only while the list does not
        // change.
        return position;
    }
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflates and caches child views only for a new row; a recycled row gets its ViewHolder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.group_send_list_item_layout, null);
            //init
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            holder.tv_lianxirem = (TextView) convertView.findViewById(R.id.buyer);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
            holder.tv_code = (TextView) convertView.findViewById(R.id.code);
            holder.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
            holder.tv_jiaoNum = (TextView) convertView.findViewById(R.id.jiaoNum);
            holder.tv_orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.img_group = (ImageView) convertView.findViewById(R.id.pic);
            holder.tv_state = (TextView) convertView.findViewById(R.id.state);
            holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener can capture this position's order; rebinding a recycled view
        // installs a new listener with the new order.
        final OrderInfo info = arrayList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_price.setText("￥"+info.getPrice());
        holder.tv_lianxirem.setText("卖家姓名:" + info.getLianxiren());
        holder.tv_tel.setText("联系方式:"+info.getTel());
        holder.tv_dingNum.setText("订单号:"+info.getDingNum());
        holder.tv_jiaoNum.setText("交易号:"+info.getJiaoNum());
        holder.tv_orderTime.setText("订单时间:"+info.getTime());
        holder.tv_state.setText("交易状态:"+info.getState());
        holder.tv_code.setText("验证码:"+info.getCode());
        // The image is sized and loaded only when the order has a picture URL.
        if (info.getPic() != null) {
           StringUtil.setWidthAndHeight(width, height, holder.img_group);
            HttpUtil.setImageViewPicture(mContext, info.getPic(), holder.img_group);
        }
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mapping as the send adapter: group type 1 gives index 1, 2 gives index 2,
                // and any other value, such as 0, gives index 3 with the custom label.
                if (info.getGrouptype() == 1) {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("type", "团购");
                } else if(info.getGrouptype() == 2){
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index",2);
                    intent.putExtra("type", "预购");
                }else{
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index",3);
                    intent.putExtra("type","定制");
                }
                // Set in every branch, so the detail screen always gets the order id.
                intent.putExtra("id",info.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views; tv_code and tv_state are filled on each bind like the rest.
     */
    class ViewHolder{
        TextView tv_title;
        TextView tv_dingNum;
        TextView tv_jiaoNum;
        TextView tv_code;
        TextView tv_lianxirem;
        TextView tv_tel;
        TextView tv_price;
        TextView tv_orderTime;
        TextView tv_state;
        ImageView img_group;
        LinearLayout layout_item;
    }
}
