/*
 * Binds a list of OrderInfo orders to rows of group_sell_all_list_item_layout, one row per
 * element. Each row shows labelled text for price, contact, order and trade numbers, time, state
 * and logistics, plus a picture when the order has one. Rows are recycled through a ViewHolder
 * stored as the view's tag, so child views are looked up only when a fresh row is inflated.
 * Tapping a row opens GroupDetails with an index and type label picked from the order's group
 * type, along with the order's id.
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

public class GroupSellAllAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list read directly by getCount, getItem and getView; the constructor keeps the
     * caller's reference, so changes to it appear once the list is redrawn.
     */
    private ArrayList<OrderInfo> arrayList;
    /**
     * Shared by every row's click listener and replaced on each tap before it is started.
     */
    private Intent intent;
    /**
     * Size applied to a row's picture view before its image is loaded.
     */
    private int width,height;
    private Bitmap bitmap;

    public GroupSellAllAdapter(Context mContext,
                               ArrayList<OrderInfo> arrayList,
                               int width, int height, Bitmap bitmap){
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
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
        // The position doubles as the id, so ids follow list order and shift when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in the tag; otherwise the recycled row's holder is reused and no
        // lookups repeat.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.group_sell_all_list_item_layout,null);
            holder.tv_title = (TextView)convertView.findViewById(R.id.title);
            holder.tv_price = (TextView)convertView.findViewById(R.id.price);
            holder.tv_lianxirem = (TextView)convertView.findViewById(R.id.buyer);
            holder.tv_tel = (TextView)convertView.findViewById(R.id.tel);
            holder.tv_dingNum = (TextView)convertView.findViewById(R.id.dingNum);
            holder.tv_jiaoNum = (TextView)convertView.findViewById(R.id.jiaoNum);
            holder.tv_orderTime = (TextView)convertView.findViewById(R.id.time);
            holder.tv_logistics = (TextView)convertView.findViewById(R.id.logistics);
            holder.tv_logisticsNum = (TextView)convertView.findViewById(R.id.logisticsnum);
            holder.tv_num = (TextView)convertView.findViewById(R.id.num);
            holder.tv_state = (TextView)convertView.findViewById(R.id.state);
            holder.img_group = (ImageView)convertView.findViewById(R.id.pic);
            holder.layout_item = (LinearLayout)convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Every field is rewritten on each call because a recycled row still carries the text of
        // the order it showed before.
        final OrderInfo info = arrayList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_num.setText("数量"+info.getNum()+"个");
        holder.tv_price.setText("已付金额:"+info.getPrice()+"元");
        holder.tv_lianxirem.setText("卖家姓名:"+info.getLianxiren());
        holder.tv_tel.setText("联系方式:"+info.getTel());
        holder.tv_dingNum.setText("订单号:"+info.getDingNum());
        holder.tv_jiaoNum.setText("交易号:"+info.getJiaoNum());
        holder.tv_orderTime.setText("时间:"+info.getTime());
        holder.tv_state.setText("交易状态:"+info.getState());
        holder.tv_logistics.setText("物流公司:"+info.getLogistics());
        holder.tv_logisticsNum.setText("物流单号:"+info.getLogisticsNum());
        // Only orders with a picture get the view resized to width by height and an image load;
        // with a null picture the image view is left as it is.
        if(info.getPic() != null){
            //设置当前图片所占控件的宽高
            StringUtil.setWidthAndHeight(width, height, holder.img_group);
            HttpUtil.setImageViewPicture(mContext, info.getPic(), holder.img_group);
        }
        // Set on every bind so the listener captures this row's current order rather than the one
        // the recycled view showed earlier.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group type 1 maps to index 1 and type 2 to index 2; any other value, for example
                // 0 or 3, falls through to index 3 with the third label.
                if(info.getGrouptype()==1){//跳转到团购详情
                    intent = new Intent(mContext,GroupDetails.class);
                    intent.putExtra("index",1);
                    intent.putExtra("type","团购");
                }else if(info.getGrouptype()==2){//跳转到预购详情
                    intent = new Intent(mContext,GroupDetails.class);
                    intent.putExtra("index",2);
                    intent.putExtra("type","预购");
                }else{//订制详情
                    intent = new Intent(mContext,GroupDetails.class);
                    intent.putExtra("index",3);
                    intent.putExtra("type","定制");
                }
                // Added after the branch so every group type passes the order's id to
                // GroupDetails.
                intent.putExtra("id",info.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_num;        //数量
        TextView tv_dingNum;    //订单号
        TextView tv_jiaoNum;    //交易号
        TextView tv_orderTime;  //时间
        TextView tv_logistics;  //物流公司
        TextView tv_logisticsNum;   //物流单号
        TextView tv_lianxirem;  //联系人
        TextView tv_tel;        //联系人电话
        TextView tv_price;      //商品价格
        TextView tv_title;      //商品标题信息
        ImageView img_group;    //商品图片
        TextView tv_state;      //商品的交易状态信息
      LinearLayout layout_item;//每个Item
    }
}
