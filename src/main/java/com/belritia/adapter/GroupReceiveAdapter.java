/*
 * Binds buyer orders awaiting receipt into list rows showing the order, seller, shipping company,
 * tracking number and picture. getView inflates a row once, keeps its child views in a ViewHolder
 * stored as the row's tag, and rebinds the fields from the order at the given position whenever
 * the view is reused. Tapping a row opens GroupDetails with extras chosen from the order's group
 * type and id. The adapter makes no server calls of its own apart from picture loading.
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

/**
 * 角色: 买家
 * 说明: 团购服务列表中待收货的适配器
 */
public class GroupReceiveAdapter extends BaseAdapter {

    /**
     * Backing list, read by position in getCount, getItem and getView; the adapter never changes
     * it.
     */
    private ArrayList<OrderInfo> arrayList;
    private Context mContext;
    private LayoutInflater mInflater;
    private Intent intent;
    /**
     * Size applied to each row's picture before it is loaded.
     */
    private int width, height;
    private Bitmap bitmap;

    public GroupReceiveAdapter(Context context,
                               ArrayList<OrderInfo> arrayList, int width,
                               int height, Bitmap bitmap) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.arrayList = arrayList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call but replaced by the tagged one when convertView is
        // recycled, so the view lookups run only on first inflation.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.group_receive_list_item_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            holder.tv_orderAll = (TextView) convertView
                    .findViewById(R.id.order_all);
            holder.tv_lianxirem = (TextView) convertView
                    .findViewById(R.id.buyer);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
            holder.tv_orderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
            holder.tv_jiaoNum = (TextView) convertView.findViewById(R.id.jiaoNum);
            holder.tv_orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.tv_logistics = (TextView) convertView.findViewById(R.id.logistics);
            holder.tv_logisticsNum = (TextView) convertView.findViewById(R.id.logisticsnum);
            holder.tv_state = (TextView) convertView.findViewById(R.id.state);
            holder.img_group = (ImageView) convertView.findViewById(R.id.pic);
            holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the click listener opens this position's order even after the row
        // view is reused.
        final OrderInfo info = arrayList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_price.setText("￥" + info.getPrice());
        holder.tv_lianxirem.setText("卖家姓名:" + info.getLianxiren());
        holder.tv_tel.setText("联系方式:" + info.getTel());
        holder.tv_dingNum.setText("订单号:" + info.getDingNum());
        holder.tv_jiaoNum.setText("交流号:" + info.getJiaoNum());
        holder.tv_orderTime.setText("订单时间:" + info.getTime());
        holder.tv_state.setText("订单状态:" + info.getState());
        holder.tv_orderAll.setText("总价:" + info.getPrice());
        holder.tv_orderNum.setText("数量:" + info.getNum());
        // The two shipping lines appear only in this adapter's rows.
        holder.tv_logistics.setText("物流公司:" + info.getLogistics());
        holder.tv_logisticsNum.setText("物流单号:" + info.getLogisticsNum());
        // With no picture URL, the size and image loading are skipped for this row.
        if (info.getPic() != null) {
            StringUtil.setWidthAndHeight(width, height,
                    holder.img_group);
            HttpUtil.setImageViewPicture(mContext,
                    info.getPic(),
                    holder.img_group);
        }
        //跳转详情页面
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group type 1 maps to index 1 and "团购", 2 to index 2 and "预购", and any other
                // value to index 3 and "定制".
                if (info.getGrouptype() == 1) {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("type", "团购");
                } else if (info.getGrouptype() == 2) {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("type", "预购");
                } else {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 3);
                    intent.putExtra("type", "定制");
                }
                // The order's id goes along so GroupDetails can identify which item to show.
                intent.putExtra("id", info.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tv_orderNum, tv_orderAll, tv_state,
                tv_title, tv_lianxirem, tv_orderTime, tv_dingNum, tv_jiaoNum,
                tv_tel, tv_price, tv_logistics, tv_logisticsNum;
        ImageView img_group;
        LinearLayout layout_item;
    }
}
