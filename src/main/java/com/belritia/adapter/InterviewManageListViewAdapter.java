/*
 * Shows JobInfo entries as rows with a head image, name and applied-for post, plus a status area
 * whose badge, text and two buttons depend on the item's status. A row whose name is empty shows
 * no status area at all. Both buttons forward to OnInterviewManageListener. The second also passes
 * the resume id and the status, because its label switches between "已面试" and "再邀请". setData
 * replaces the list without notifying the view.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class InterviewManageListViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<JobInfo> mList;
    private LayoutInflater mInflater;
    private OnInterviewManageListener l;

    public void setOnInterviewManageListener(OnInterviewManageListener l) {
        this.l = l;
    }

    public void setData(ArrayList<JobInfo> list) {
        mList = list;
    }

    public InterviewManageListViewAdapter(Context context, ArrayList<JobInfo> list) {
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
            convertView = mInflater.inflate(R.layout.listview_interview_manage_item, null);
            vh.rivHead = (RoundImageView) convertView.findViewById(R.id.riv_head);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvPost = (TextView) convertView.findViewById(R.id.tv_post);
            vh.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            vh.btnNotInterview = (Button) convertView.findViewById(R.id.btn_not_interview);
            vh.tvNotInterview = (TextView) convertView.findViewById(R.id.tv_not_interview);
            vh.btnAlreadyInterveiw = (Button) convertView.findViewById(R.id.btn_already_interveiw);
            vh.viewLine = convertView.findViewById(R.id.view_line);
            vh.relStatus = (RelativeLayout) convertView.findViewById(R.id.rel_status);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }

        final JobInfo bean = mList.get(position);
        // Network image for a non-empty thumb URL, otherwise the bundled default head, so a
        // recycled row never keeps the previous item's photo.
        if (!TextUtils.isEmpty(bean.getThumb())) {
            HttpUtil.setImageViewPicture(mContext.getApplicationContext(), bean.getThumb(), vh.rivHead);
        } else {
            vh.rivHead.setImageResource(R.drawable.im_head_default);
        }

        vh.tvName.setText(bean.getTruename());
        // A null or empty job shows the prefix alone instead of the text "null".
        vh.tvPost.setText("应聘职位: " + (TextUtils.isEmpty(bean.getJob()) ? "" : bean.getJob()));

        // Final so that the second button's callback can report the status seen at bind time.
        final int status = bean.getStatus();
        // The name check comes before status: an empty name hides the divider and the status area
        // whatever the status is.
        if (TextUtils.isEmpty(bean.getTruename())) {
            vh.viewLine.setVisibility(View.GONE);
            vh.relStatus.setVisibility(View.GONE);
        } else {
            vh.viewLine.setVisibility(View.VISIBLE);
            vh.relStatus.setVisibility(View.VISIBLE);
            // Statuses 1 and 3 both show the two buttons labelled "未面试" and "已面试". Status 3 also
            // shows a badge, while status 1 hides it.
            if (status == 1) {
                vh.ivStatus.setVisibility(View.GONE);
                vh.tvNotInterview.setVisibility(View.GONE);
                vh.btnNotInterview.setText("未面试");
                vh.btnNotInterview.setVisibility(View.VISIBLE);
                vh.btnAlreadyInterveiw.setText("已面试");
            } else if (status == 3) {
                vh.tvNotInterview.setVisibility(View.GONE);
                vh.ivStatus.setImageResource(R.drawable.bg_43a3f4x);
                vh.ivStatus.setVisibility(View.VISIBLE);
                vh.btnNotInterview.setText("未面试");
                vh.btnNotInterview.setVisibility(View.VISIBLE);
                vh.btnAlreadyInterveiw.setText("已面试");
            } else if (status == 4) {
                vh.ivStatus.setImageResource(R.drawable.bg_ddddddx);
                vh.ivStatus.setVisibility(View.VISIBLE);
                vh.btnNotInterview.setVisibility(View.GONE);
                vh.tvNotInterview.setVisibility(View.VISIBLE);
                vh.tvNotInterview.setText("对方拒绝了您的面试邀请,您可以");
                vh.btnAlreadyInterveiw.setText("再邀请");
            } else if (status == 9) {
                vh.ivStatus.setImageResource(R.drawable.nox);
                vh.ivStatus.setVisibility(View.VISIBLE);
                vh.btnNotInterview.setVisibility(View.GONE);
                vh.tvNotInterview.setVisibility(View.VISIBLE);
                vh.tvNotInterview.setText("您确定了对方并未与您进行面试,您可以");
                vh.btnAlreadyInterveiw.setText("再邀请");
            } else {
                vh.relStatus.setVisibility(View.GONE);
            }
        }

        // Both listeners are replaced on every bind and capture this row's item and position.
        vh.btnNotInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onNotInterview(bean.getApplyId(), position);
                }
            }
        });

        vh.btnAlreadyInterveiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    // The status is passed so that one handler can tell the "已面试" case from the
                    // "再邀请" case.
                    l.onAlreadyInterveiw(bean.getApplyId(), bean.getResumeid(), position, status);
                }
            }
        });

        return convertView;
    }

    class ViewHodler {
        RoundImageView rivHead;
        TextView tvName;
        TextView tvPost;
        ImageView ivStatus;
        Button btnNotInterview;
        TextView tvNotInterview;
        Button btnAlreadyInterveiw;
        View viewLine;
        RelativeLayout relStatus;
    }

    public interface OnInterviewManageListener {
        void onNotInterview(int applyid, int position);

        void onAlreadyInterveiw(int applyid, int resumeid, int position, int status);
    }
}
