/*
 * Lists account money records, where each row shows date, time, title, amount and status plus an
 * icon loaded with Glide. The icon is chosen first by whether the amount text contains a minus
 * sign, which picks the expense or income icon set. Within that set it is then chosen by the
 * record's module id and type name. getItem always returns null and getItemId always returns 0, so
 * callers must read row data from their own list.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.DetailInfo;

import java.util.ArrayList;

public class MoneyDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DetailInfo> arrayList;

    public MoneyDetailsAdapter(Context mContext, ArrayList<DetailInfo> detailInfoArrayList){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.arrayList = detailInfoArrayList;

    }


    @Override
    public int getCount() {
       return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is created only for new rows, but all of its fields are looked up again below
        // on every call, for new and reused rows alike.
        ViewHolder vh;
        if (null == view){
            vh = new ViewHolder();
            view = mInflater.inflate(R.layout.money_item_layout,null);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.title = (TextView) view.findViewById(R.id.title);
        vh.price =  (TextView) view.findViewById(R.id.price);
        vh.state =(TextView) view.findViewById(R.id.state);
        vh.date = (TextView) view.findViewById(R.id.tv_date);
        vh.second = (TextView) view.findViewById(R.id.tv_second);
        vh.img = (ImageView) view.findViewById(R.id.img);
        DetailInfo info = arrayList.get(i);
        vh.date.setText(info.getDate());
        vh.second.setText(info.getSecond());
        vh.title.setText(info.getTitle());
        vh.price.setText(info.getPrice());
        vh.state.setText(info.getCondition());
        // A minus sign anywhere in the amount text picks the expense icons: "-12.00" is an expense
        // and "12.00" is income. The amount must not be null.
        if (info.getPrice().contains("-")){
            // Order matters: module id 25 is checked first, so a record with module 25 and type
            // "提现" gets ic4, not ic5. When the module id is not 25, the type must not be null
            // because equals is called on it.
            if (info.getModuleId() == 25 || info.getType().equals("网币") || info.getType().equals("商品")){
                Glide.with(mContext).load(R.drawable.fund_expend_ic4).into(vh.img);
            }else if (info.getType().equals("佣金") || info.getType().equals("推广佣金") || info.getType().equals("保证金") || info.getType().equals("资质认证") ){
                Glide.with(mContext).load(R.drawable.fund_expend_ic1).into(vh.img);
            }else if (info.getType().equals("站内转账")){
                Glide.with(mContext).load(R.drawable.fund_expend_ic2).into(vh.img);
            }else if (info.getType().equals("提现")){
                Glide.with(mContext).load(R.drawable.fund_expend_ic5).into(vh.img);
            }else {
                Glide.with(mContext).load(R.drawable.fund_expend_ic3).into(vh.img);
            }

        }else {
            // The income chain matches the expense chain except that "充值" also maps to ic5
            // together with "提现". Any type that matches nothing gets ic3.
            if (info.getModuleId() == 25 || info.getType().equals("网币") || info.getType().equals("商品")){
                Glide.with(mContext).load(R.drawable.fund_incom_ic4).into(vh.img);
            }else if (info.getType().equals("佣金") || info.getType().equals("推广佣金") || info.getType().equals("保证金") || info.getType().equals("资质认证") ){
                Glide.with(mContext).load(R.drawable.fund_incom_ic1).into(vh.img);
            }else if (info.getType().equals("站内转账")){
                Glide.with(mContext).load(R.drawable.fund_incom_ic2).into(vh.img);
            }else if (info.getType().equals("充值") || info.getType().equals("提现")){
                Glide.with(mContext).load(R.drawable.fund_incom_ic5).into(vh.img);
            }else {
                Glide.with(mContext).load(R.drawable.fund_incom_ic3).into(vh.img);
            }
        }
        return view;
    }
    /**
     * Holds only the view references that getView has just found for the current row.
     */
    class  ViewHolder {
        TextView title;
        TextView price;
        TextView state;
        TextView date;
        TextView second;
        ImageView img;
    }
}
