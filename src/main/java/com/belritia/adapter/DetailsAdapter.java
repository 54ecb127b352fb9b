/*
 * Feeds a ListView with one row per DetailInfo order record, binding title, quantity, price, time,
 * buyer, contact, address, order and trade numbers, shipping method, status and logistics into
 * labelled TextViews. getCount and getItem read straight from the list given to the constructor.
 * getView turns the entry at a position into a row, inflating it and caching its view lookups in a
 * ViewHolder on first use, and reusing both when the ListView hands back a recycled row.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.DetailInfo;

import java.util.ArrayList;

public class DetailsAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's list is the data source and
     * notifyDataSetChanged is needed after it changes; getCount, getItem and getView all index
     * into it, so positions must stay below its size.
     */
    private ArrayList<DetailInfo> arrayList;

    public DetailsAdapter(Context context, ArrayList<DetailInfo> detailinfos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        arrayList = detailinfos;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DetailInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the identity of a
        // record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // children are looked up once and stored as the tag; a recycled row already carries that
        // holder, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.money_details_list_item_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(butterknife.R.id.title);
            holder.tv_num = (TextView) convertView.findViewById(R.id.num);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            holder.tv_time = (TextView) convertView.findViewById(butterknife.R.id.time);
            holder.tv_buyer = (TextView) convertView.findViewById(R.id.buyer);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
            holder.tv_address = (TextView) convertView.findViewById(R.id.address);
            holder.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
            holder.tv_jiaoNum = (TextView) convertView.findViewById(R.id.jiaoNum);
            holder.tv_way = (TextView) convertView.findViewById(R.id.way);
            holder.tv_state = (TextView) convertView.findViewById(R.id.state);
            holder.tv_logistics = (TextView) convertView.findViewById(R.id.logistics);
            holder.tv_logisticsNum = (TextView) convertView.findViewById(R.id.logisticsnum);
            holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Every field is rewritten on each bind because a recycled row still shows the previous
        // record's text until overwritten. Each value is appended to a fixed label, so a null
        // getter result shows as the label followed by "null".
        DetailInfo di = arrayList.get(position);
        holder.tv_title.setText("产品名称:"+di.getTitle());
        holder.tv_price.setText("可用资金:"+di.getPrice());
        holder.tv_num.setText("数量:"+di.getNum());
        holder.tv_time.setText("时间:"+di.getTime());
        holder.tv_state.setText("订单状态:"+di.getState());
        holder.tv_buyer.setText("买家:"+di.getBuyer());
        holder.tv_tel.setText("联系方式:"+di.getTel());
        holder.tv_address.setText("收货地址:"+di.getAddress());
        holder.tv_dingNum.setText("订单号:"+di.getOderNum());
        holder.tv_jiaoNum.setText("交易号:"+di.getTradeNum());
        holder.tv_way.setText("邮寄方式:"+di.getWay());
        holder.tv_logistics.setText("物流公司:"+di.getLogistics());
        holder.tv_logisticsNum.setText("物流单号:"+di.getLogisticsNum());

        return convertView;
    }

    /**
     * Caches one row's child views; one instance lives as the tag of each inflated row.
     */
    class ViewHolder{
        TextView tv_title;
        TextView tv_price;
        TextView tv_num;
        TextView tv_time;
        TextView  tv_state;
        TextView tv_buyer;
        TextView tv_tel;
        TextView tv_address;
        TextView tv_dingNum;
        TextView tv_jiaoNum;
        TextView tv_way;
        TextView tv_logistics;
        TextView tv_logisticsNum;
        LinearLayout  layout_item;
    }
}
