/*
 * Shows JobInfo entries as interview rows with company logo, company name, title and job category.
 * Each item's status decides whether the row offers refuse and accept buttons or a fixed status
 * text. Button taps only call the registered OnInterviewListener with the application id and the
 * row position; what follows is up to the listener. setData replaces the list reference without
 * notifying the view.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

public class InterviewListViewAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<JobInfo> mList = null;
    private LayoutInflater mInflater = null;
    /**
     * Optional listener; while it is null, button taps are ignored.
     */
    private OnInterviewListener l;

    public void setOnInterviewListener(OnInterviewListener l) {
        this.l = l;
    }

    public void setData(ArrayList<JobInfo> list) {
        // No notifyDataSetChanged here, so the caller must trigger one for the new list to be
        // drawn.
        mList = list;
    }

    public InterviewListViewAdapter(Context context, ArrayList<JobInfo> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler vh = null;
        if (convertView == null) {
            vh = new ViewHodler();
            convertView = mInflater.inflate(R.layout.listview_job_interview_item, null);
            vh.ivThumb = (RoundedCornerImageView) convertView.findViewById(R.id.rciv_thumb);
            vh.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tvJobcatname = (TextView) convertView.findViewById(R.id.tv_jobcatname);
            vh.btnRepulse = (Button) convertView.findViewById(R.id.btn_repulse);
            vh.tvRepulse = (TextView) convertView.findViewById(R.id.tv_repulse);
            vh.btnConsent = (Button) convertView.findViewById(R.id.btn_consent);
            vh.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }

        JobInfo bean = mList.get(position);
        // Rounding and image are applied on every bind. A non-empty thumb URL loads through
        // HttpUtil with the application context, and an empty one uses the bundled company icon.
        vh.ivThumb.setRoundness(10);
        if (!TextUtils.isEmpty(bean.getThumb())) {
            HttpUtil.setImageViewPicture(mContext.getApplicationContext(), bean.getThumb(), vh.ivThumb);
        } else {
            vh.ivThumb.setImageResource(R.drawable.company_icon_orange);
        }

        vh.tvCompany.setText(bean.getCompany());
        vh.tvTitle.setText(bean.getTitle());

        // An empty category hides the label. Otherwise the grey span starts at the first space:
        // for "Cook", the text "Cook  岗位" gets the span from index 4 to 8, which covers both
        // spaces and the suffix. A category that contains a space starts the span inside the
        // category.
        if (TextUtils.isEmpty(bean.getJobcatname())) {
            vh.tvJobcatname.setVisibility(View.GONE);
        } else {
            vh.tvJobcatname.setVisibility(View.VISIBLE);
            String text = bean.getJobcatname() + "  岗位";
            SpannableString s = new SpannableString(text);
            s.setSpan(new ForegroundColorSpan(Color.rgb(85, 85, 85)), text.indexOf(" "), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tvJobcatname.setText(s);
        }

        int status = bean.getStatus();
        // Reset to visible first, because an earlier bind of this recycled row may have hidden it.
        vh.viewLine.setVisibility(View.VISIBLE);
        // Statuses 1 and 9 share the pending state. The two buttons appear only when the item has
        // a job category; without one, the divider and all action views are hidden.
        if (status == 1 || status == 9) {//默认状态
            if (TextUtils.isEmpty(bean.getJobcatname())) {
                vh.viewLine.setVisibility(View.GONE);
                vh.tvRepulse.setVisibility(View.GONE);
                vh.btnConsent.setVisibility(View.GONE);
                vh.btnRepulse.setVisibility(View.GONE);
            } else {
                vh.tvRepulse.setVisibility(View.GONE);
                vh.btnConsent.setVisibility(View.VISIBLE);
                vh.btnRepulse.setVisibility(View.VISIBLE);
            }
        } else if (status == 4) {//拒绝
            // Statuses 4, 3 and 2 each hide both buttons and show a fixed text in their place.
            vh.tvRepulse.setText("已拒绝");
            vh.tvRepulse.setVisibility(View.VISIBLE);
            vh.btnConsent.setVisibility(View.GONE);
            vh.btnRepulse.setVisibility(View.GONE);
        } else if (status == 3) {//同意
            vh.tvRepulse.setText("已同意");
            vh.tvRepulse.setVisibility(View.VISIBLE);
            vh.btnConsent.setVisibility(View.GONE);
            vh.btnRepulse.setVisibility(View.GONE);
        } else if (status == 2) {//面试
            vh.tvRepulse.setText("已面试,等待通知");
            vh.tvRepulse.setVisibility(View.VISIBLE);
            vh.btnConsent.setVisibility(View.GONE);
            vh.btnRepulse.setVisibility(View.GONE);
        }

        // Both listeners are replaced on every bind and capture this row's item and position, so a
        // recycled view reports its current item.
        vh.btnRepulse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onRepulseInterview(bean.getApplyId(), position);
                }
            }
        });

        vh.btnConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onConsentInterview(bean.getApplyId(), position);
                }
            }
        });

        return convertView;
    }

    class ViewHodler {
        RoundedCornerImageView ivThumb;
        TextView tvCompany;
        TextView tvTitle;
        TextView tvJobcatname;
        Button btnRepulse;
        TextView tvRepulse;
        Button btnConsent;
        View viewLine;
    }

    /**
     * Each callback receives the item's apply id and the row position.
     */
    public interface OnInterviewListener {
        void onRepulseInterview(int applyid, int position);

        void onConsentInterview(int applyid, int position);
    }
}
