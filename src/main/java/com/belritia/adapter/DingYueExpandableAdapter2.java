/*
 * Renders subscribed partner activities as an expandable list: group names come from the string
 * list and children from the inner list at the same index in the dres field of DingYueList1, with
 * no more than three previews per group. Each header sets its own captions and wires its button to
 * launch SubscribeList1 with that group's whole dres list and an "isdaban" flag. Child rows show
 * only a title and an image, and the area view of the shared child layout is hidden.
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

public class DingYueExpandableAdapter2 extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<String> allType;
    private DingYueList1 arrayList;
    private LayoutInflater mInflater;
    private Bitmap bitmap;
    private Intent intent;
    /**
     * Last child bound by getChildView, kept as an instance field across calls.
     */
    private DingYueList1.Dres info;

    public DingYueExpandableAdapter2(Context context, ArrayList<String> listtype, DingYueList1 infos_small, Bitmap bitmap) {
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
        // For example an inner list of four gives 3 and one of one gives 1; a null or empty dres,
        // or a null group entry, gives 0.
        int cout = 0;
        if (arrayList.dres != null && arrayList.dres.size()!=0&&arrayList.dres.get(groupPosition)!=null){
            if (arrayList.dres.get(groupPosition).size()<3){
                cout=arrayList.dres.get(groupPosition).size();
            }else {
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
        // Indexes dres without checks, relying on the list view to ask only for positions below
        // getChildrenCount.
        return arrayList.dres.get(groupPosition).get(childPosition);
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
        TextView xq_type = (TextView) convertView.findViewById(R.id.xq_type);
        // These captions replace what the shared group layout holds and are reapplied on every
        // bind, since convertView may have been built for another group.
        xq_type.setText("有新活动哦");

        if (allType != null && allType.size() != 0) {
            groupTv.setText(allType.get(groupPosition).toString());
        }
        TextView listtype = (TextView) convertView.findViewById(R.id.listtype);
        listtype.setText("您关注的搭伴");
        // Set on each bind so a recycled header launches the list for its present groupPosition.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubscribeList1.class);
                Bundle bundle = new Bundle();
                // The cast succeeds only if the inner list's runtime class is Serializable; every
                // entry is sent, not only the previews.
                bundle.putSerializable("info", (Serializable) arrayList.dres.get(groupPosition));
                intent.putExtras(bundle);
                intent.putExtra("isdaban", true);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Shares the child layout used by the first subscription adapter, inflated anew on each
        // call.
        View view = mInflater.inflate(R.layout.dingyue_child_item_layout, null);
        TextView tv_title = (TextView) view.findViewById(butterknife.R.id.title);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView area = (TextView) view.findViewById(R.id.area);
        // Activity rows have no area, so the view is removed from the layout rather than left
        // blank.
        area.setVisibility(View.GONE);
        if (arrayList.dres.get(groupPosition) != null) {
            info = arrayList.dres.get(groupPosition).get(childPosition);
        }
        if (info != null) {
            tv_title.setText(info.dtitle);
            // A null or empty image URL falls back to the fixed background drawable.
            if (info.dimgurl != null && !"".equals(info.dimgurl)) {
                HttpUtil.setImageViewPicture(mContext,
                        info.dimgurl, img);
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
