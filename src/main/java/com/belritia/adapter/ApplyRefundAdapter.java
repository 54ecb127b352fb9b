/*
 * Drives an ExpandableListView of refund requests in which each group is an EvaluateInfo order and
 * its children are the products from getProduct. Group rows show only the trade number. Child rows
 * show the product image and title, and the last child of each group also carries the order's
 * traded amount, refund amount, status and the footer block. The constructor's type chooses
 * between the refund-details and return-details labels for that footer.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.EvaluateInfo;

import java.util.ArrayList;

public class ApplyRefundAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<EvaluateInfo> lists;
    /**
     * Compared only with 1: a value of 1 selects the refund-only label, and any other value
     * selects the return label.
     */
    private int type;

    // type 1--仅退款2--退货退款
    public ApplyRefundAdapter(Context context,
                              ArrayList<EvaluateInfo> lists, int type) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.lists = lists;
        this.type = type;
    }

    /**
     * Replaces the list without notifying the view, so follow it with notifyDataSetChanged.
     */
    public void setData(ArrayList<EvaluateInfo> lists) {
        this.lists = lists;
    }

    @Override
    public int getGroupCount() {
        return lists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires a non-null product list on every group, since its size is read directly.
        return lists.get(groupPosition).getProduct().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lists.get(groupPosition).getProduct().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, so the list cannot follow items across data changes by id.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHodler gvh;
        if (convertView == null) {
            gvh = new GroupViewHodler();
            convertView = mInflater
                    .inflate(R.layout.apply_refund_group_item, null);
            gvh.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
            convertView.setTag(gvh);
        } else {
            gvh = (GroupViewHodler) convertView.getTag();
        }
        // Only the trade number goes on the group row; the order status is placed on the group's
        // last child row instead.
        gvh.tvOrder.setText("订单号:" + lists.get(groupPosition).getTradeno());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHodler cvh;
        if (convertView == null) {
            cvh = new ChildViewHodler();
            convertView = mInflater.inflate(R.layout.apply_refund_child_item,
                    null);
            cvh.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            cvh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            cvh.tvPriceRight = (TextView) convertView.findViewById(R.id.tv_price_right);
            cvh.tvPriceLeft = (TextView) convertView.findViewById(R.id.tv_price_left);
            cvh.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            cvh.tvDetails = (TextView) convertView
                    .findViewById(R.id.tv_details);
            cvh.tvBottom1 = (TextView) convertView
                    .findViewById(R.id.tv_bottom_1);
            cvh.tvBottom2 = (TextView) convertView
                    .findViewById(R.id.tv_bottom_2);
            cvh.ll_1 = (LinearLayout) convertView.findViewById(R.id.ll_1);
            convertView.setTag(cvh);
        } else {
            cvh = (ChildViewHodler) convertView.getTag();
        }
        EvaluateInfo gInfo = lists.get(groupPosition);
        ArrayList<EvaluateInfo> infos = lists.get(groupPosition).getProduct();
        EvaluateInfo info = infos.get(childPosition);
        // A null or empty thumbnail uses the default drawable. Anything else goes to the shared
        // image loader with the app-wide options.
        if (null == info.getThumb() || info.getThumb().length() == 0) {
            cvh.ivImg.setImageResource(R.drawable.mrt_default);
        } else {
            BelriTiaApplication.sImageLoader.displayImage(info.getThumb(), cvh.ivImg,
                    BelriTiaApplication.getImageLoaderOptions());
        }
        // The last product row doubles as the group footer. For a group with 2 products,
        // childPosition 1 gets the amounts, the status, and visible ll_1 and bottom texts, while
        // childPosition 0 has them hidden.
        if ((infos.size() - 1) == childPosition) {
            if (type == 1) {
                cvh.tvDetails.setText("退款详情");
            } else {
                cvh.tvDetails.setText("退货详情");
            }
            // Amounts come from the group rather than the product, so the footer shows order-level
            // figures. A cost of 99 renders as "交易金额: ￥99".
            cvh.tvPriceLeft.setText("交易金额: "+"￥"+gInfo.getCost());
            // Html.fromHtml turns the two font tags into spans within one TextView: the caption is
            // drawn in grey and the refund figure in orange. For example, a refundcost of 50 shows
            // the grey caption followed by an orange 50.
            String html = "<font color='#696969'>退款金额: ￥</font><font color='#F08300'>"
                    + gInfo.getRefundcost() + "</font>";
            cvh.tvPriceRight.setText(Html.fromHtml(html));
            cvh.tvState.setText(gInfo.getStatus());
            cvh.ll_1.setVisibility(View.VISIBLE);
            cvh.tvBottom1.setVisibility(View.VISIBLE);
            cvh.tvBottom2.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled footer row may arrive here with these views
            // still visible.
            cvh.ll_1.setVisibility(View.GONE);
            cvh.tvBottom1.setVisibility(View.GONE);
            cvh.tvBottom2.setVisibility(View.GONE);
        }
        // Set for every row, outside the footer branch, so middle and last products both show
        // their own title.
        cvh.tvName.setText(info.getTitle());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHodler {
        TextView tvOrder;
    }

    class ChildViewHodler {
        ImageView ivImg;
        TextView tvName, tvPrice,tvPriceRight,tvPriceLeft, tvState,tvDetails;
        TextView tvBottom1, tvBottom2;
        LinearLayout ll_1;
    }

}
