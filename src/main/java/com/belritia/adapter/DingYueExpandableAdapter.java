/*
 * Shows subscription results as an expandable list: each group is a type name from the string
 * list, and its children come from the inner list at the same index in the ares field of a
 * DingYueList1, with at most three shown per group. getGroupView fills the header and wires its
 * button to open SubscribeList1 with that group's whole list, while getChildView builds a row with
 * title, area, price and thumbnail. The type list and ares are read with the same groupPosition,
 * so their order must match.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.SubscribeList1;
import com.belritia.entity.DingYueList1;
import com.belritia.httputil.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class DingYueExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<String> allType;
    private DingYueList1 arrayList;
    private LayoutInflater mInflater;
    private Bitmap bitmap;
    private Intent intent;
    /**
     * Set inside getChildView to the child being bound and kept between calls as an instance
     * field.
     */
    private DingYueList1.Ares info = null;
    public DingYueExpandableAdapter(Context context, ArrayList<String> listtype, DingYueList1 infos_small, Bitmap bitmap) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        allType = listtype;
        arrayList = infos_small;
    }

    @Override
    public int getGroupCount() {
        return allType.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Caps each group at three previews, e.g. an inner list of five items gives 3 and one of
        // two gives 2; a null or empty ares, or a null inner list, gives 0. The full list is
        // reached through the group's button.
        int cout = 0;
        if (arrayList.ares != null && arrayList.ares.size() != 0 && arrayList.ares.get(groupPosition) != null) {
            if (arrayList.ares.get(groupPosition).size() < 3) {
                cout = arrayList.ares.get(groupPosition).size();
            } else {
                cout = 3;
            }
        }
        return cout;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return allType.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads ares without the checks in getChildrenCount; the list view only asks for children
        // within that count.
        return arrayList.ares.get(groupPosition).get(childPosition);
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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dingyue_group_item_layout, null);
        }
        Button more = (Button) convertView.findViewById(R.id.more);
        TextView groupTv = (TextView) convertView.findViewById(R.id.type);
        if (allType != null && allType.size() != 0) {
            groupTv.setText(allType.get(groupPosition).toString());
        }
        // The listener is set again on every bind so a recycled header opens the list for its
        // current groupPosition, not the one it was created for.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubscribeList1.class);
                Bundle bundle = new Bundle();
                // The cast requires the inner list's runtime type to be Serializable; the whole
                // inner list, not only the three previews, goes under the key "info", together
                // with the boolean extra "isshangji".
                bundle.putSerializable("info", (Serializable) arrayList.ares.get(groupPosition));
                intent.putExtras(bundle);
                intent.putExtra("isshangji", true);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each child starts
        // from the layout's defaults.
        View view = mInflater.inflate(R.layout.dingyue_child_item_layout, null);
        TextView tv_title = (TextView) view.findViewById(butterknife.R.id.title);
        TextView tv_price = (TextView) view.findViewById(R.id.price);
        TextView tv_area = (TextView) view.findViewById(R.id.area);
        ImageView img = (ImageView) view.findViewById(R.id.img);

        if (arrayList.ares.get(groupPosition) != null) {
            info = arrayList.ares.get(groupPosition).get(childPosition);
        }
        if (info != null) {
            tv_title.setText(info.title);
            tv_area.setText(info.areaid);
            // A price other than "0", "" and "面议" is shown with a yuan sign, e.g. "120" becomes
            // "￥120", while "0", "" or "面议" all show "面议". A null price passes this test but the
            // inner check then skips it, leaving the layout's default text.
            if (!"0".equals(info.price) && !"".equals(info.price) && !"面议".equals(info.price)) {
                if (info.price!=null){
                    tv_price.setText("￥" + info.price);
                }

            } else {
                tv_price.setText("面议");
            }
            // Without a thumbnail URL the image falls back to a fixed background drawable.
            if (info.thumb != null && !"".equals(info.thumb)) {
                HttpUtil.setImageViewPicture(mContext,
                        info.thumb, img);
            } else {
                img.setBackgroundResource(R.drawable.details_img_bg);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
