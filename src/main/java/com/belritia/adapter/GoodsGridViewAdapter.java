/*
 * Shows commodity cards in a grid whose layout and item count are chosen by the templateId string
 * given to the constructor. Template "4" caps the count at three and uses a layout without a sales
 * line. Other templates use the second layout, and templates "1" to "3" fill in a sales figure.
 * Each bind loads the thumbnail through the application's shared image loader and shows either the
 * price or a not-for-sale label, plus a discount badge. The buy button opens MyStoreDetail for
 * items that have a price.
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
import com.belritia.view.MyItalicTextView;

import java.util.ArrayList;

public class GoodsGridViewAdapter extends BaseAdapter {
    /**
     * Overwritten by each buy tap just before MyStoreDetail is started.
     */
    protected Intent intent;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CommodityInfo> infoLists;
    /**
     * Compared with equals, so it must not be null. It fixes both the layout and the count cap for
     * the adapter's lifetime.
     */
    private String templateId;

    public GoodsGridViewAdapter(Context context, ArrayList<CommodityInfo> infoList, String templateId) {
        this.context = context;
        this.infoLists = infoList;
        inflater = LayoutInflater.from(context);
        this.templateId = templateId;
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the grid to
     * redraw.
     */
    public void setData(ArrayList<CommodityInfo> infos) {
        this.infoLists = infos;
    }

    @Override
    public int getCount() {
        // For example, template "4" with five items gives 3 and with two items gives 2. Any other
        // template shows the whole list.
        if (templateId.equals("4")) {
            if (infoLists.size() < 3) {
                return infoLists.size();
            } else {
                return 3;
            }
        } else {
            return infoLists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return infoLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // The layout is chosen when a view is first inflated. templateId has no setter, so
            // recycled views always match the current template.
            if (templateId.equals("4")) {
                convertView = inflater.inflate(R.layout.goods_gridview_item_2, null);
            } else {
                convertView = inflater.inflate(R.layout.goods_gridview_item_3, null);
                // tvSales is looked up only in the non-"4" layout, so it stays null for template
                // "4".
                vh.tvSales = (TextView) convertView.findViewById(R.id.tv_sales);
            }
            vh.ivGoodsLogo = (ImageView) convertView.findViewById(R.id.iv_goods_logo);
            vh.tvDiscount = (MyItalicTextView) convertView.findViewById(R.id.tv_discount);
            vh.tvTitle = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvBuy = (TextView) convertView.findViewById(R.id.tv_buy);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //初始化数据
        final CommodityInfo info = infoLists.get(position);
        // Only templates "1", "2" and "3" write sales, which keeps the write within the layout
        // that has tvSales. For example, totalsales "12" shows as 销量12.
        if (templateId.equals("1") || templateId.equals("2") || templateId.equals("3")) {
            vh.tvSales.setText("销量" + info.getTotalsales());
        }

        // getThumb must not be null here. An empty thumb clears the image, so a recycled card does
        // not keep the previous item's picture.
        if (!info.getThumb().equals("")) {
            BelriTiaApplication.sImageLoader.displayImage(info.getThumb(), vh.ivGoodsLogo, BelriTiaApplication.getImageLoaderOptions());
        } else {
            vh.ivGoodsLogo.setImageDrawable(null);
        }
        // A new listener is attached on every bind so that it captures this position's info rather
        // than the item the recycled view first showed.
        vh.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same null-or-empty price test as the label below, so the button and the
                // label agree. Unpriced items get a toast instead of opening details.
                if (info.getPrice() != null && !info.getPrice().equals("")) {
                    intent = new Intent(context, MyStoreDetail.class);
                    // userId and goodsid are parsed with Integer.valueOf, so both must be decimal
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
        vh.tvTitle.setText(info.getTitle());
        //如果没有设置金额的话默认是"暂不支持购买"
        if (info.getPrice() != null && !info.getPrice().equals("")) {
            vh.tvPrice.setText("￥" + info.getPrice());
        } else {
            vh.tvPrice.setText("暂不支持购买");
            vh.tvPrice.setTextSize(14);
        }
        // A discount of exactly "10" hides the badge. Any other value, for example "8.5", shows
        // "8.5 折". Both branches set visibility because views are recycled.
        if (info.getDiscount().equals("10")) {
            vh.tvDiscount.setVisibility(View.GONE);
        } else {
            vh.tvDiscount.setVisibility(View.VISIBLE);
            vh.tvDiscount.setText(info.getDiscount() + " 折");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivGoodsLogo;
        MyItalicTextView tvDiscount;
        TextView tvTitle;
        TextView tvSales;
        TextView tvPrice;
        TextView tvBuy;
    }
}
