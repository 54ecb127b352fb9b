/*
 * Feeds an expandable list in which each group is one order and its children are that order's
 * product rows followed by one extra summary row. The ordertype passed to the constructor switches
 * every view between two renderings. With 1, the header shows a store name and the summary offers
 * tracking; otherwise the header shows a buyer label and the summary shows a commission line and a
 * conditional action button. Group and child views are recycled through holders kept in the view
 * tag, so each bind resets every visibility it depends on. The summary button reads the order from
 * the current list at click time and starts one of two activities with it.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.belritia.app.AffirmGoodsAty;
import com.belritia.app.LogisticsQuery;
import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class StoreBuyAdapter extends BaseExpandableListAdapter {
    /**
     * Group positions index straight into this list; it is replaced only through setData.
     */
    private ArrayList<OrderInfo> arrayList = null;
    /**
     * 1 selects the store-name header, the tracking summary and the LogisticsQuery click; any
     * other value, including the default 0, selects the other rendering.
     */
    private int ordertype = 0;
    public String ordernum;//订单号
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared by every button click; each click overwrites it with a new Intent before starting the
     * activity.
     */
    private Intent intent;
    private DisplayImageOptions imageLoaderOptions = null;

    public StoreBuyAdapter(Context mContext, ArrayList<OrderInfo> arrayList, int type) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.arrayList = arrayList;
        this.ordertype = type;
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    /**
     * Only the reference is swapped; the caller has to call notifyDataSetChanged before the
     * expandable list rereads counts and views.
     */
    public void setData(ArrayList<OrderInfo> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getGroupCount() {
        return arrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index past the end of the list reports no children instead of throwing.
        if (groupPosition >= arrayList.size()) {
            return 0;
        }
        // One more than the product count, so the summary row sits at the index equal to the size.
        // An order with 3 products has children 0 to 2 for products and 3 for the summary.
        return arrayList.get(groupPosition).getProductInfo().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return arrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the product list directly, so it covers product rows only.
        return arrayList.get(groupPosition).getProductInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when the data changes, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolderGroup holder;
        // Each header is inflated once and its two views are cached in the tag; a recycled header
        // is rebound in full below.
        if (convertView == null) {
            holder = new ViewHolderGroup();
            convertView = mInflater.inflate(R.layout.store_buy_group_item,
                    null);
            holder.tv_company = (TextView) convertView.findViewById(R.id.company);
            holder.tv_icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        OrderInfo arrayInfo = arrayList.get(groupPosition);
        // ordertype 1 shows a shop icon and the order's store name; any other value shows a person
        // icon and a buyer label.
        if(ordertype==1){//批发商的订单
            holder.tv_icon.setBackgroundResource(R.drawable.ic_shop_aaa);
            holder.tv_company.setText(arrayInfo.getSstore());
        }else{//购买方订单
            holder.tv_icon.setBackgroundResource(R.drawable.ic_man_aaa);
            // Buyer label by group id: "6" prefers the company and "5" prefers the nickname, and
            // both fall back to the username. Any other id leaves the label empty.
            holder.tv_company.setText("");
            if ("6".equals(arrayInfo.getGroupid1())) {
                if (arrayInfo.getBcompany() == null || arrayInfo.getBcompany().length()==0) {
                    if (arrayInfo.getBusername() != null && arrayInfo.getBusername().length() != 0) {
                        holder.tv_company.setText(arrayInfo.getBusername());
                    }
                } else {
                    holder.tv_company.setText(arrayInfo.getBcompany());
                }
            } else if ("5".equals(arrayInfo.getGroupid1())) {
                if (arrayInfo.getBnicheng() == null || arrayInfo.getBnicheng().length()==0) {
                    if (arrayInfo.getBusername() != null && arrayInfo.getBusername().length() != 0) {
                        holder.tv_company.setText(arrayInfo.getBusername());
                    }
                } else {
                    holder.tv_company.setText(arrayInfo.getBnicheng());
                }

            }
        }
        return convertView;
    }

    class ViewHolderGroup {
        TextView tv_company;
        ImageView tv_icon;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        StoreBuyAdapter.ViewHolder holder;
        OrderInfo gInfo;
        OrderInfo cInfo;
        // Product rows and the summary row share one layout and one holder; the branches below
        // switch which block is visible.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.store_buy_child_item,
                    null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_num = (TextView) convertView.findViewById(R.id.num);
            holder.tv_property = (TextView) convertView.findViewById(R.id.property);
            holder.tv_bprice = (TextView) convertView.findViewById(R.id.quote_price);
            holder.tv_price = (TextView) convertView.findViewById(R.id.total);
            holder.tv_otherprice = (TextView) convertView.findViewById(R.id.freight);
            holder.tv_redamount = (TextView) convertView.findViewById(R.id.price_1);//红包优惠
            holder.tv_commssion = (TextView) convertView.findViewById(R.id.price_2);//佣金
            holder.layout_top = (RelativeLayout) convertView.findViewById(R.id.Relayout2);
            holder.tv_thumb = (ImageView) convertView.findViewById(R.id.picture);
            holder.layout_bootom = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
            holder.layout_commission = (LinearLayout) convertView.findViewById(R.id.commission_layout);
            holder.tv_sum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
            holder.bt_send = (Button) convertView.findViewById(R.id.bt_send);
            convertView.setTag(holder);
        } else {
            holder = (StoreBuyAdapter.ViewHolder) convertView.getTag();
        }
        // Stores the group position under its own key, separate from the holder tag, so the row
        // view carries the index of its order.
        convertView.setTag(R.id.title_title, groupPosition);
        gInfo = arrayList.get(groupPosition);
        ArrayList<OrderInfo> cInfoLists = gInfo.getProductInfo();
        if (ordertype == 1) {//批发商的订单
            // The index equal to the product count is the summary row added by getChildrenCount.
            // It hides the product block and shows the total price, freight and item count.
            if (childPosition == cInfoLists.size()) {
                holder.layout_top.setVisibility(View.GONE);
                holder.layout_bootom.setVisibility(View.VISIBLE);
                holder.tv_sum.setVisibility(View.VISIBLE);
                holder.tv_price.setText("¥" + gInfo.getPrice());
                holder.tv_otherprice.setText("(运费：¥" + gInfo.getOtherprice() + ")");
                holder.tv_sum.setText("共 " + gInfo.getTotalQuantity() + " 件商品");
                // The tracking button shows only when expressStyle is positive; at 0 or below it
                // is hidden.
                if(gInfo.getExpressStyle() > 0){
                    holder.bt_send.setVisibility(View.VISIBLE);
                    holder.bt_send.setText("物流跟踪");
                }else{
                    holder.bt_send.setVisibility(View.GONE);
                }
            } else {
                holder.layout_top.setVisibility(View.VISIBLE);
                holder.layout_bootom.setVisibility(View.GONE);
                holder.layout_commission.setVisibility(View.GONE);
                cInfo = cInfoLists.get(childPosition);
                holder.tv_title.setText(cInfo.getTitle());
                holder.tv_num.setText("×" + cInfo.getNum());
                holder.tv_bprice.setText("¥" + cInfo.getBprice());
                holder.tv_property.setText(cInfo.getType());
                if (cInfo.getThumb() == null || cInfo.getThumb().equals("")) {
                    holder.tv_thumb.setImageResource(R.drawable.ic_bill);
                } else {
                    HttpUtil.setImageViewPicture(mContext, cInfo.getThumb(), holder.tv_thumb);
                }
            }
        } else {
            // The commission line is first made visible and then hidden again when the commission
            // text is null or empty, so its visibility always matches the current order.
            if (childPosition == cInfoLists.size()) {
                holder.layout_top.setVisibility(View.GONE);
                holder.layout_bootom.setVisibility(View.VISIBLE);
                holder.layout_commission.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(gInfo.getYongjin())){
                    holder.layout_commission.setVisibility(View.GONE);
                }else{
                    holder.tv_commssion.setText(gInfo.getYongjin());
                }
                holder.tv_price.setText("¥" + gInfo.getPrice());
                holder.tv_otherprice.setText("(运费：¥" + gInfo.getOtherprice() + ")");
                // The button shows only when status2 is exactly 2; every other status hides it.
                if (gInfo.getStatus2() == 2) {
                    holder.bt_send.setVisibility(View.VISIBLE);
                    holder.bt_send.setText("发货");
                }else{
                    holder.bt_send.setVisibility(View.GONE);
                }
            } else {
                holder.layout_top.setVisibility(View.VISIBLE);
                holder.layout_bootom.setVisibility(View.GONE);
                holder.layout_commission.setVisibility(View.GONE);
                cInfo = cInfoLists.get(childPosition);
                holder.tv_title.setText(cInfo.getTitle());
                holder.tv_num.setText("×" + cInfo.getNum());
                holder.tv_bprice.setText("¥" + cInfo.getBprice());
                holder.tv_property.setText(cInfo.getType());
                // Before the placeholder is shown, the image loader's pending task for this view
                // is cancelled, so a load started for the row's previous product cannot finish
                // into it. The placeholder goes into the background, so the image drawable is
                // cleared as well.
                if (cInfo.getThumb() == null || cInfo.getThumb().equals("")) {
                    BelriTiaApplication.sImageLoader.cancelDisplayTask(holder.tv_thumb);
                    holder.tv_thumb.setImageDrawable(null);
                    // Context.getDrawable needs API 21, which is why the method carries
                    // RequiresApi LOLLIPOP.
                    holder.tv_thumb.setBackground(mContext.getDrawable(R.drawable.ic_bill));
                } else {
                    BelriTiaApplication.sImageLoader.displayImage(cInfo.getThumb(),
                            holder.tv_thumb, BelriTiaApplication.getImageLoaderOptions());
                }
            }
        }

        // A new listener is attached on every bind, so a recycled button always refers to the
        // group it now shows. The order is fetched from arrayList at click time, so it reflects
        // whatever list is current then.
        holder.bt_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderInfo gInfo = arrayList.get(groupPosition);
                // ordertype 1 sends the order's shipping, seller and status fields to
                // LogisticsQuery as separate extras. The other branch passes the whole OrderInfo
                // to AffirmGoodsAty under "info".
                if (ordertype == 1) {//批发商的订单
                    intent = new Intent(mContext, LogisticsQuery.class);
                    intent.putExtra("shipper", gInfo.getShipper());
                    intent.putExtra("logistic", gInfo.getExpressno());
                    intent.putExtra("logisticCompany", gInfo.getLogistics());
                    intent.putExtra("orderNum", gInfo.getDingNum());
                    intent.putExtra("buyerId", gInfo.getSellerId());
                    intent.putExtra("buyerName", gInfo.getSusername());
                    intent.putExtra("status", gInfo.getStatus2());
                    intent.putExtra("isReceipt", gInfo.getIsReceipt());
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, AffirmGoodsAty.class);
                    intent.putExtra("info", gInfo);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * 返回true，该Item可被点击，否则不可被点击。
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Found once per inflated child row; the same holder serves product rows and the summary row.
     */
    class ViewHolder {
        RelativeLayout layout_top;//标题栏
        TextView tv_title;//商品名称
        TextView tv_num;//商品数量
        TextView tv_property;//商品属性
        TextView tv_bprice;//商品单价
        TextView tv_price;//总
        TextView tv_otherprice;//其它
        TextView tv_redamount;//红包优惠
        TextView tv_commssion;//佣金
        ImageView tv_thumb;//商品图
        LinearLayout layout_bootom;
        LinearLayout layout_item;//其它栏-底部栏
        TextView tv_sum;
        TextView tv_5;
        Button bt_send;
        LinearLayout layout_commission;
    }
}
