/*
 * Uses the same expandable structure as the other subscription adapters, but for job postings:
 * groups come from the string list and children from the zres field of DingYueList1, limited to
 * three per group. Group headers get fixed captions for updates and followed positions, and their
 * button opens SubscribeList1 with the group's full job list and an "iszhiwei" flag. Child rows
 * show job title, area, company and a salary range built from the minimum and maximum salary
 * strings.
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
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.SubscribeList1;
import com.belritia.entity.DingYueList1;

import java.io.Serializable;
import java.util.ArrayList;

public class DingYueExpandableAdapter1 extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<String> allType;
    private DingYueList1 arrayList;
    private LayoutInflater mInflater;
    private Bitmap bitmap;
    private Intent intent;
    /**
     * Holds the most recent child bound by getChildView; it persists between calls as an instance
     * field.
     */
    private DingYueList1.Zres info;

    public DingYueExpandableAdapter1(Context context, ArrayList<String> listtype, DingYueList1 infos_small, Bitmap bitmap) {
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
        // Returns the inner list size capped at three: sizes 0 to 2 pass through and 3 or more
        // give 3. A null or empty zres, or a null entry for the group, yields 0, so the group
        // shows no children.
        int cout = 0;
        if (arrayList.zres != null && arrayList.zres.size()!=0&&arrayList.zres.get(groupPosition)!=null){
            if (arrayList.zres.get(groupPosition).size()<3){
                cout=arrayList.zres.get(groupPosition).size();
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
        // No null checks here; callers stay within the count reported by getChildrenCount.
        return arrayList.zres.get(groupPosition).get(childPosition);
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
        TextView groupTv = (TextView) convertView.findViewById(R.id.type);
        // The group layout is shared with the other subscription adapters, so this adapter writes
        // its own xq_type and listtype captions on every bind.
        TextView xq_type = (TextView) convertView.findViewById(R.id.xq_type);
        xq_type.setText("有更新哦");
        Button more = (Button) convertView.findViewById(R.id.more);
        if (allType != null && allType.size() != 0) {
            groupTv.setText(allType.get(groupPosition).toString());
        }
        TextView listtype = (TextView) convertView.findViewById(R.id.listtype);
        listtype.setText("您关注的职位");
        // Rebinding the listener each time keeps a recycled header tied to its current
        // groupPosition.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubscribeList1.class);
                Bundle bundle = new Bundle();
                // Passes the entire zres inner list for this group, whose runtime type must be
                // Serializable for the cast to succeed.
                bundle.putSerializable("info", (Serializable) arrayList.zres.get(groupPosition));
                intent.putExtras(bundle);
                intent.putExtra("iszhiwei", true);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates a fresh row per child rather than reusing convertView.
        View view = mInflater.inflate(R.layout.dingyue_child_item_layout1, null);
        TextView job_type= (TextView) view.findViewById(butterknife.R.id.title);
        TextView area = (TextView) view.findViewById(R.id.area);
        TextView view1 = (TextView) view.findViewById(R.id.education);
        TextView exprience2= (TextView) view.findViewById(R.id.exprience2);
        TextView salary = (TextView) view.findViewById(R.id.salary);
        TextView salary1= (TextView) view.findViewById(R.id.salary1);
        if (arrayList.zres.get(groupPosition) != null) {
            info = arrayList.zres.get(groupPosition).get(childPosition);
        }
        if (info != null) {
            job_type.setText(info.ztitle);
            // The area gets a trailing " - " separator, which sits before the company text shown
            // in exprience2.
            area.setText(info.zareaid +" - ");
            exprience2.setText(info.zcompany);
            // With a non-null maximum other than "0", the range is split across two views, e.g.
            // zminprice "3000" and zmaxprice "5000" show "3000" and " - 5000元/月". A null or "0"
            // maximum clears the first view and shows "面议" in the second.
            if (!"0".equals(info.zmaxprice)&& info.zmaxprice!=null) {
                salary.setText(info.zminprice);
                salary1.setText(" - "+info.zmaxprice+"元/月");

            }else {
                if (!"0".equals(info.zmaxprice)&& info.zmaxprice!=null){
                    salary.setText("");
                    salary1.setText("面议");
                }else {
                    salary.setText("");
                    salary1.setText("面议");
                }
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
