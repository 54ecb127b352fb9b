/*
 * Binds a list of JobInfo records to ListView rows, each showing a thumbnail, the job, the company
 * and the area. Rows are recycled through a ViewHolder kept in the view's tag. setData swaps the
 * list silently, while refreshData swaps both the list and the isEdit flag and triggers a redraw.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

/**
 * @description:我的申请
 * @package: com.belritia.adapter
 */

public class ApplyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<JobInfo> arrayList;
    private Context mContext;
    private boolean isEdit;

    class ViewHolder {
        TextView tv_company, tv_address, tv_price;
        TextView tv_time, tv_job;

        TextView tvTitle, tvStatus, tvJobType, tvApplyStatus;
        RoundedCornerImageView ivImg;
        ImageView img_del;
    }

    public ApplyAdapter(Context context, ArrayList<JobInfo> arrayList, boolean isEdit) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.isEdit = isEdit;
    }

    /**
     * Replaces the backing list without notifying, so the caller must call notifyDataSetChanged,
     * or use refreshData instead, before the ListView shows the new rows.
     */
    public void setData(ArrayList<JobInfo> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public JobInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a slot, not a particular JobInfo,
        // once the list changes.
        return position;
    }

    public void refreshData(ArrayList<JobInfo> arrayList, boolean isEdit) {
        this.arrayList = arrayList;
        this.isEdit = isEdit;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up only when a row is freshly inflated. A recycled convertView
        // reuses the holder stored in its tag, so every holder field must be set again on each
        // bind below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_job_apply_manager_item, null);
            holder = new ViewHolder();
            holder.ivImg = (RoundedCornerImageView) convertView.findViewById(R.id.rciv_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvJobType = (TextView) convertView.findViewById(R.id.tv_job_type);
            holder.tvApplyStatus = (TextView) convertView.findViewById(R.id.tv_apply_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JobInfo travelInfo = arrayList.get(position);

        // Set on every bind so that recycled and new rows get the same corner radius.
        holder.ivImg.setRoundness(10f);
        // TextUtils.isEmpty treats null and "" alike, so either case falls back to the orange
        // company icon. This also stops a recycled view from keeping the previous row's picture.
        if (!TextUtils.isEmpty(travelInfo.getThumb())) {
            HttpUtil.setImageViewPicture(mContext.getApplicationContext(), travelInfo.getThumb(), holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.drawable.company_icon_orange);
        }
        // The job name goes into tvTitle, the company into tvStatus and the area into tvJobType.
        // tvApplyStatus is looked up but not written here.
        holder.tvTitle.setText(travelInfo.getJob());
        holder.tvStatus.setText(travelInfo.getCompany());
        holder.tvJobType.setText(travelInfo.getArea());
        return convertView;
    }
}
