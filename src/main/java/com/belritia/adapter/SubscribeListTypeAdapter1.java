/*
 * Shows DingYueList1.Zres entries as job rows with title, area, company and salary, and opens
 * JobDetails on tap when moduleid is "9". Rows are recycled through the ViewHolder in the view
 * tag. Each getView call sets a new click listener bound to that position. It uses the same row
 * layout and holder fields as SubscribeListAdapter1, but reads the z-prefixed fields.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.JobDetails;
import com.belritia.app.R;
import com.belritia.entity.DingYueList1;

import java.util.List;

/***
 * 订阅列表适配器
 */
public class SubscribeListTypeAdapter1 extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<DingYueList1.Zres> arrayList;
    private Intent intent;

    public SubscribeListTypeAdapter1(Context context, List<DingYueList1.Zres> arrayInfo, Bitmap bitmap) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayInfo;
        // Logs the whole list with toString, so a null list throws a NullPointerException here.
        System.out.println("获取到的列表的信息为：" + arrayInfo.toString());
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DingYueList1.Zres getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subscribe_list_type_item_layout1, null);
            holder.job_type = (TextView) convertView.findViewById(R.id.title);//类容描述
            holder.area = (TextView) convertView.findViewById(R.id.area);//发布地点
            holder.education = (TextView) convertView.findViewById(R.id.education);//学历
            holder.exprience2 = (TextView) convertView.findViewById(R.id.exprience2);//经验
            holder.salary = (TextView) convertView.findViewById(R.id.salary);//价格
            holder.salary1 = (TextView) convertView.findViewById(R.id.salary1);//价格
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DingYueList1.Zres info = arrayList.get(position);
        System.out.println(info.ztitle+"标题为"+info.zareaid+"/"+info.zitemid);
        if(info!=null){
            holder.job_type.setText(info.ztitle);//标题
            holder.area.setText(info.zareaid + " - ");//地区
            // The view named for experience shows the company name.
            holder.exprience2.setText( info.zcompany);
            // A max that is neither "0" nor null shows a range; for example, min "4000" and max
            // "6000" give "4000" and " - 6000元/月". Every other case empties the min text and shows
            // 面议.
            if(!"0".equals(info.zmaxprice) && info.zmaxprice!=null){
                holder.salary.setText(info.zminprice);
                holder.salary1.setText(" - " + info.zmaxprice + "元/月");
            }else if(!"0".equals(info.zmaxprice) && info.zmaxprice!=null){
                holder.salary.setText("");
                holder.salary1.setText("面议");
            }else{
                holder.salary.setText("");
                holder.salary1.setText("面议");
            }
        }
        // The new listener replaces any listener left on a recycled view. It reads the entry at
        // position from arrayList when tapped, not when drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DingYueList1.Zres zres = arrayList.get(position);
                // Only moduleid "9" reacts, sending zitemid as "id" and type "招聘详情". A tap on any
                // other entry does nothing.
                if("9".equals(zres.moduleid)){
                    intent = new Intent(mContext,JobDetails.class);
                    intent.putExtra("id", zres.zitemid);
                    intent.putExtra("type","招聘详情");
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView job_type;//类容描述
        TextView area;//发布地点
        TextView education;//学历
        TextView exprience2;//经验
        TextView salary;//薪资
        TextView salary1;//薪资
    }

}
