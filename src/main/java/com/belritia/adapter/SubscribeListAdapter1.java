/*
 * Turns a list of SubscribeInfo entries into job-style rows showing title, area, education,
 * experience and a salary range. getView reuses recycled rows through the ViewHolder kept in the
 * view tag, then fills the six text views from the entry at that position. The salary text is
 * settled in two passes: the first writes the minimum and maximum, and the second can replace the
 * suffix with 面议.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

/***
 * 订阅列表适配器
 */
public class SubscribeListAdapter1 extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<SubscribeInfo> arrayList;
    private Bitmap bitmap;

    public SubscribeListAdapter1(Context context, ArrayList<SubscribeInfo> arrayInfo, Bitmap bitmap) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayInfo;
        // Logs the whole list with toString, so a null list throws a NullPointerException here,
        // before any row is drawn.
        System.out.println("获取到的列表的信息为：" + arrayInfo.toString());
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public SubscribeInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A recycled view already carries its holder in its tag, so only new rows inflate the
        // layout and look up the six text views.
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
        SubscribeInfo info = arrayList.get(position);
        if(info!=null){
            holder.job_type.setText(info.getTitle());//标题
            holder.area.setText(info.getAreaid() + " - ");//地区
            holder.education.setText(info.getEducation());//学历
            // Only a non-null experience gets the dash and the 年以上 suffix; for example, "3" shows
            // " - 3年以上".
            if( info.getExperence()!=null){
                holder.exprience2.setText(" - " + info.getExperence() + "年以上");//经验
            }else{
                holder.exprience2.setText( info.getExperence());//经验
            }
            // For example, min "3000" and max "5000" give "3000" and " - 5000元/月". A max of "0" or
            // null shows only the min and empties the suffix.
            if(!"0".equals(info.getMaxprice()) && info.getMaxprice()!=null){
                holder.salary.setText(info.getMinprice());
                holder.salary1.setText(" - " + info.getMaxprice() + "元/月");
            }else{
                holder.salary.setText(info.getMinprice());
                holder.salary1.setText("");
            }
            // The second pass overrides the first. A max of "0", a min of "0", or both prices null
            // all show 面议, even when the first pass wrote a range.
            if("0".equals(info.getMaxprice()) || ( info.getMaxprice()==null && info.getMinprice()==null) ){
                holder.salary1.setText("面议");
            }else if("0".equals(info.getMinprice())){
                holder.salary1.setText("面议");
            }
        }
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
