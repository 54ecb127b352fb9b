/*
 * Lists job applications for rating in a ListView, in one of two modes chosen at construction:
 * items still to rate or items already rated. getView binds company logo, company, title and job
 * category into a cached ViewHolder, shows the interview outcome for the application's status, and
 * sets the comment button's label and colour from the mode. Tapping the button opens the rating
 * form in mode 1 or the rating details in mode 2, passing the application id. setData swaps the
 * backing list.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.JobApplyEvaluateDetailsAty;
import com.belritia.app.JobApplyEvaluatePublishAty;
import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

public class EvaluateListViewAdapter extends BaseAdapter {

    private Context mContext = null;
    private ArrayList<JobInfo> mList = null;
    private LayoutInflater mInflater = null;

    private int mStatus;         // 1-我要评价  2-已评价。


    public EvaluateListViewAdapter(Context context , ArrayList<JobInfo> list,int status){
        mContext = context;
        mList = list;
        mStatus = status;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference; the caller has to call notifyDataSetChanged for the ListView to
     * show the new list.
     */
    public void setData(ArrayList<JobInfo> list){
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler vh;
        // On first inflation the child views are looked up once and stored as the row's tag;
        // recycled rows reuse that holder.
        if (view == null){
            view = mInflater.inflate(R.layout.listview_job_evaluate_item,null);
            vh = new ViewHodler();

            vh.ivImg = (RoundedCornerImageView) view.findViewById(R.id.rciv_img);
            vh.tvTitle = (TextView) view.findViewById(cn.smssdk.gui.R.id.tv_title);
            vh.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            vh.tvJobType = (TextView) view.findViewById(R.id.tv_job_type);
            vh.tvResult = (TextView) view.findViewById(R.id.tv_result);
            vh.btnComment = (Button) view.findViewById(R.id.btn_comment);
            vh.viewLine = view.findViewById(R.id.view_line);
            vh.relBottomLayout = (RelativeLayout) view.findViewById(R.id.rel_bottom_layout);

            view.setTag(vh);
        }else{
            vh = (ViewHodler)view.getTag();
        }

        final JobInfo info = mList.get(i);

        // A recycled row may still hold the previous item's image, so an empty thumb explicitly
        // resets it to the placeholder icon.
        if (!TextUtils.isEmpty(info.getThumb())){
            HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
                    info.getThumb(),vh.ivImg);
        }else{
            vh.ivImg.setImageResource(R.drawable.company_icon_orange);
        }
        vh.tvTitle.setText(info.getCompany());
        vh.tvStatus.setText(info.getTitle());
        vh.tvJobType.setText(info.getJobcatname());

        // 如果工种为空，则下面选择面试结果隐藏。
        if (TextUtils.isEmpty(info.getJobcatname())){
            vh.viewLine.setVisibility(View.GONE);
            vh.relBottomLayout.setVisibility(View.GONE);
        }else{
            vh.viewLine.setVisibility(View.VISIBLE);
            vh.relBottomLayout.setVisibility(View.VISIBLE);

            // The button background must be a GradientDrawable for the cast to work; mode 1 and
            // mode 2 each set their own label and fill colour, and any other mode leaves the
            // button as inflated.
            if (mStatus == 1){
                vh.btnComment.setText("我要评价");
                GradientDrawable drable = (GradientDrawable) vh.btnComment.getBackground();
                drable.setColor(Color.parseColor("#43A3F4"));
            }else if(mStatus == 2){
                vh.btnComment.setText("已评价");
                GradientDrawable drable = (GradientDrawable) vh.btnComment.getBackground();
                drable.setColor(Color.parseColor("#F08200"));
            }

            // Maps status codes to outcome text, e.g. 2 shows "已面试,等待通知" and 8 shows "拒绝入职"; codes
            // other than 2, 5, 6, 7 and 8 set no text here.
            int status = info.getStatus();
            if (status == 2){
                vh.tvResult.setText("已面试,等待通知");
            }else if(status == 5){
                vh.tvResult.setText("邀请入职");
            }else if(status == 6){
                vh.tvResult.setText("暂不录用");
            }else if(status == 7){
                vh.tvResult.setText("同意入职");
            }else if(status == 8){
                vh.tvResult.setText("拒绝入职");
            }
        }


        // 评价或者跳到评价详情
        vh.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind and captures the final info, so a
                // recycled button acts on its current item. Mode 1 opens the publish screen with
                // applyId and the whole JobInfo, which putExtra accepts only as Serializable or
                // Parcelable; mode 2 opens the details screen with applyId and imformId.
                if (mStatus == 1){

                    Intent intent = new Intent(mContext,JobApplyEvaluatePublishAty.class);
                    intent.putExtra("applyId",info.getApplyId());
                    intent.putExtra("info",info);
                    mContext.startActivity(intent);

                }else if (mStatus == 2){
                    Intent intent = new Intent(mContext,JobApplyEvaluateDetailsAty.class);
                    intent.putExtra("applyId",info.getApplyId());
                    intent.putExtra("imformId",info.getImformId());
                    mContext.startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Caches one row's child views; stored as the tag of each inflated row.
     */
    class ViewHodler{

        RoundedCornerImageView ivImg;
        TextView tvTitle;
        TextView tvStatus;
        TextView tvJobType;
        TextView tvResult;
        Button btnComment;
        View viewLine;
        RelativeLayout relBottomLayout;
    }
}
