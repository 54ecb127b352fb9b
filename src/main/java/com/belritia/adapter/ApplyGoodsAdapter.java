/*
 * Feeds an ExpandableListView in which each group is an order (EvaluateInfo) and its children are
 * the products in that order's getProduct list. Group rows show the trade number and status. Child
 * rows show the product image and title, and only the last child of a group also shows the refund
 * type and the footer views. The constructor's type picks the details label: 1 gives the
 * refund-details text and any other value gives the return-details text.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.EvaluateInfo;

import java.util.ArrayList;

/**
 * @ClassName: ApplyGoodsAdapter
 */
public class ApplyGoodsAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<EvaluateInfo> lists;
    /**
     * Compared only with 1, so every other value, including 2, takes the return-and-refund label.
     */
    private int type;

    // type 1--仅退款2--退货退款
    public ApplyGoodsAdapter(Context context,
                             ArrayList<EvaluateInfo> lists, int type) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.lists = lists;
        this.type = type;
    }

    /**
     * Swaps the group list without notifying, so the caller has to call notifyDataSetChanged for
     * the list to redraw.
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
        // Requires every group's product list to be non-null, because its size is read directly
        // whenever the view asks for child counts.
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
        // Ids are plain positions and are declared unstable, so the list cannot match items across
        // data changes by id.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHodler gvh;
        if (convertView == null) {
            gvh = new GroupViewHodler();
            convertView = mInflater
                    .inflate(R.layout.apply_goods_group_item, null);
            gvh.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
            gvh.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(gvh);
        } else {
            gvh = (GroupViewHodler) convertView.getTag();
        }
        EvaluateInfo info = lists.get(groupPosition);

        // The trade number follows a fixed order-number caption, so trade number 123 shows as
        // "订单号:123".
        gvh.tvOrder.setText("订单号:" + info.getTradeno());
        gvh.tvState.setText(info.getStatus());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHodler cvh;
        if (convertView == null) {
            cvh = new ChildViewHodler();
            convertView = mInflater.inflate(R.layout.apply_goods_child_item,
                    null);
            cvh.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            cvh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            cvh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            cvh.tvDetails = (TextView) convertView
                    .findViewById(R.id.tv_details);
            cvh.tvBottom1 = (TextView) convertView
                    .findViewById(R.id.tv_bottom_1);
            cvh.tvBottom2 = (TextView) convertView
                    .findViewById(R.id.tv_bottom_2);
            cvh.rel_1 = (RelativeLayout) convertView.findViewById(R.id.rel_1);
            convertView.setTag(cvh);
        } else {
            cvh = (ChildViewHodler) convertView.getTag();
        }
        EvaluateInfo gInfo = lists.get(groupPosition);
        ArrayList<EvaluateInfo> infos = gInfo.getProduct();
        EvaluateInfo cInfo = infos.get(childPosition);
        // A null or empty thumbnail shows the default drawable. Any other value is handed to the
        // application's shared image loader along with the app-wide display options.
        if (null == cInfo.getThumb() || cInfo.getThumb().length() == 0) {
            cvh.ivImg.setImageResource(R.drawable.mrt_default);
        } else {
            BelriTiaApplication.sImageLoader.displayImage(cInfo.getThumb(),
                    cvh.ivImg, BelriTiaApplication.getImageLoaderOptions());
        }
        cvh.tvName.setText(cInfo.getTitle());
        // Only the last child of a group acts as the group's footer. For a group with 3 products,
        // childPosition 2 shows the refund type, rel_1 and both bottom texts, while positions 0
        // and 1 hide them.
        if ((infos.size() - 1) == childPosition) {
            if (type == 1) {
                cvh.tvDetails.setText("退款详情");
            } else {
                cvh.tvDetails.setText("退货详情");
            }
            // The refund type is read from the group, not the product. A null expound leaves the
            // text empty rather than showing the caption followed by "null".
            cvh.tvType.setText(gInfo.getExpound() == null ? "" : "退款类型:"
                    + gInfo.getExpound());
            cvh.rel_1.setVisibility(View.VISIBLE);
            cvh.tvBottom1.setVisibility(View.VISIBLE);
            cvh.tvBottom2.setVisibility(View.VISIBLE);
        } else {
            // Hiding these views here matters because convertView may be a recycled last-child row
            // with them still visible.
            cvh.rel_1.setVisibility(View.GONE);
            cvh.tvBottom1.setVisibility(View.GONE);
            cvh.tvBottom2.setVisibility(View.GONE);
        }
        // Runs for every child after the branch above, so each row gets the details label whatever
        // its position.
        if (type == 1) {
            cvh.tvDetails.setText("退款详情");
        } else {
            cvh.tvDetails.setText("退货详情");
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders are cached in each row's tag, so findViewById runs only when a row is inflated.
     */
    class GroupViewHodler {
        TextView tvOrder, tvState;
    }

    class ChildViewHodler {
        ImageView ivImg;
        TextView tvName, tvType, tvDetails;
        TextView tvBottom1, tvBottom2;
        RelativeLayout rel_1;
    }

}
