/*
 * Shows commodities as list rows using a single layout, optionally capped at four rows when flag
 * is true. Each bind fills in a thumbnail through the application's shared image loader, the
 * title, the sales count, and either the price or a not-for-sale label. For templates "2" and "3"
 * it also shows a category label. The buy button opens MyStoreDetail for items that have a price
 * and shows a toast otherwise.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.MyStoreDetail;
import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.CommodityInfo;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class GoodsListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater infalter;
    private ArrayList<CommodityInfo> listInfo;
    /**
     * When true, getCount returns at most four items.
     */
    private boolean flag;
    /**
     * Compared with equals, so it must not be null. Only "2" and "3" change the binding, by
     * showing the category text.
     */
    private String templateId;
    protected Intent intent;

    public GoodsListViewAdapter(Context context, ArrayList<CommodityInfo> infoLists, boolean flag, String templateId) {
        this.context = context;
        this.listInfo = infoLists;
        infalter = LayoutInflater.from(context);
        this.flag = flag;
        this.templateId = templateId;
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(ArrayList<CommodityInfo> infos) {
        this.listInfo = infos;
    }

    @Override
    public int getCount() {
        // For example, flag true with seven items gives 4 and with three items gives 3. With flag
        // false the full size is returned.
        if (flag) {
            if (listInfo.size() < 4) {
                return listInfo.size();
            } else {

                return 4;
            }
        } else {
            return listInfo.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return listInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.goods_listview_item_1, null);
            vh = new ViewHolder();
            vh.ivGoodsPhoto = (ImageView) convertView.findViewById(R.id.iv_goods_photo);
            vh.tvTitle = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
            vh.tvSales = (TextView) convertView.findViewById(R.id.tv_sales);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvBuy = (TextView) convertView.findViewById(R.id.tv_buy);
            vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final CommodityInfo info = listInfo.get(position);
        // A new listener is attached on each bind so that it captures this position's info, not
        // the item a recycled row showed before.
        vh.tvBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info.getPrice() != null && !info.getPrice().equals("")) {
                    intent = new Intent(context, MyStoreDetail.class);
                    // userId and goodsid go through Integer.valueOf, so they must be decimal
                    // integer strings or the tap throws NumberFormatException.
                    intent.putExtra("userId", Integer.valueOf(info.getUserId()));
                    intent.putExtra("id", Integer.valueOf(info.getGoodsid()));
                    intent.putExtra("isFromBuy", true);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showMsg(context, "暂不支持购买");
                }

            }
        });
        //实例化数据
        if (!info.getThumb().equals("")) {
            // The image is loaded only when the thumb is non-empty, and getThumb must not be null
            // for the test above. An empty thumb makes no image call.
            BelriTiaApplication.sImageLoader.displayImage(info.getThumb(), vh.ivGoodsPhoto, BelriTiaApplication.getImageLoaderOptions());
        }
        vh.tvTitle.setText(info.getTitle());
        // Two spaces separate the label from the number, for example 销量  12.
        vh.tvSales.setText("销量" + "  " + info.getTotalsales());
        // tvType is made visible and filled only for templates "2" and "3". Other templates leave
        // it untouched.
        if(templateId.equals("2")||templateId.equals("3")){
            vh.tvType.setVisibility(View.VISIBLE);
            vh.tvType.setText(info.getCatname());
        }
        //如果没有设置金额的话默认是"暂不支持购买"
        if (info.getPrice() != null && !info.getPrice().equals("")) {
            // For example, price "59" shows as ￥59. A null or empty price shows the not-for-sale
            // label instead, matching the buy button's test.
            vh.tvPrice.setText("￥" + info.getPrice());
        } else {
            vh.tvPrice.setText("暂不支持购买");
            vh.tvPrice.setTextSize(14);
        }
        return convertView;

    }

    class ViewHolder {
        ImageView ivGoodsPhoto;
        TextView tvTitle;
        TextView tvSales;
        TextView tvPrice;
        TextView tvBuy;
        TextView tvType;

    }

}
