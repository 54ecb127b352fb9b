/*
 * RecyclerView adapter listing the user's skill certificates. Each row shows the title, a partly
 * masked certificate number, a status label and an optional thumbnail. Every row view gets the
 * adapter itself as its click listener, and the adapter hands the tapped view to the
 * OnRecyclerViewItemClickListener set by the host. The callback receives the view, not a position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class MySkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mContext;
    private ArrayList<CommonListInfo> list;
    private int type;

    public MySkillAdapter(Context context,ArrayList<CommonListInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    //RecyclerView的内部类
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mSkill;
        private TextView mNumber;
        private TextView mStatus;
        public MyViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_img);
            mSkill =  (TextView) view.findViewById(R.id.tv_skill);
            mNumber =(TextView) view.findViewById(R.id.tv_number);
            mStatus =  (TextView) view.findViewById(R.id.tv_state);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.skill_list_item_layout,parent,false);
        //将创建的View注册点击事件
        MyViewHolder vh = new MyViewHolder(view);
        // Registered once here rather than in onBindViewHolder, so each view keeps one listener
        // for its whole life, and the item must be worked out from the view itself.
        view.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder)holder).mSkill.setText(list.get(position).getTitle()); //技能
        // Hides the last three characters: "AB12345" becomes "证件编号：AB12***", while numbers of
        // three characters or fewer show only "***" without the label.
        if (list.get(position).getmNum().length() > 3){//编号
            ((MyViewHolder)holder).mNumber.setText("证件编号："+list.get(position).getmNum().substring(0,list.get(position).getmNum().length() - 3)+"***");
        }else {
            ((MyViewHolder)holder).mNumber.setText("***");
        }
        //1未认证 2审核中 3已认证
        if (list.get(position).getStatus() == 1){
            ((MyViewHolder)holder).mStatus.setText("未认证");
        }else if (list.get(position).getStatus() == 2){
            ((MyViewHolder)holder).mStatus.setText("审核中");
        }else if (list.get(position).getStatus() == 3){
            ((MyViewHolder)holder).mStatus.setText("已认证");
        }

        // The thumbnail is loaded only when the item has a URL.
        if (!TextUtils.isEmpty(list.get(position).getThumb())) {
            HttpUtil.setImageViewPicture(mContext,list.get(position).getThumb(),((MyViewHolder)holder).mImg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * recyclerview item 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
}
