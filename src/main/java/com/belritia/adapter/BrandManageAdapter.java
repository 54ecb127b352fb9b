/*
 * Shows CommonListInfo entries as brand rows in a ListView, with a logo, name, remark, follower
 * and interaction counts, and an action label whose text depends on the type passed in. Rows are
 * inflated once and their views cached in a ViewHolder tag. Every getView rebinds all data and
 * attaches a fresh click listener to the action label. A tap reports the tapped view and the row
 * position to the registered listener.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class BrandManageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CommonListInfo> list;
    /**
     * A value of 2 labels the action 关注 (follow), and 3 labels it 取消关注 (unfollow) in the text_da
     * colour. Any other value keeps the layout's own label.
     */
    private int type;
    private LayoutInflater mInflater;
    /**
     * Checked when the label is tapped rather than when it is bound, so a listener registered
     * later still takes effect.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public BrandManageAdapter(Context mContext, ArrayList<CommonListInfo> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommonListInfo getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.brand_manage_list_item_layout, null);
            vh.mLogo = (RoundImageView) convertView.findViewById(R.id.iv_logo);
            vh.mName = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_name);
            vh.mDetails = (TextView) convertView.findViewById(R.id.tv_detail);
            vh.mFocus = (TextView) convertView.findViewById(R.id.tv_focus);
            vh.mInteraction = (TextView) convertView.findViewById(R.id.tv_interaction);
            vh.mManage = (TextView) convertView.findViewById(R.id.tv_manage);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (type == 2) {
            vh.mManage.setText("关注");
        } else if (type == 3) {
            vh.mManage.setText("取消关注");
            vh.mManage.setTextColor(mContext.getResources().getColor(R.color.text_da));
        }
        // TextUtils.isEmpty is true for null as well as "", so both cases load the bundled logo
        // drawable instead of a URL.
        if (TextUtils.isEmpty(list.get(position).getThumb())) {
            Glide.with(mContext).load(R.drawable.brand_main_logo).into(vh.mLogo);
        } else {
            Glide.with(mContext).load(list.get(position).getThumb()).into(vh.mLogo);
        }
        vh.mName.setText(list.get(position).getName());
        vh.mDetails.setText(list.get(position).getRemark());
        // Counts get fixed suffixes. For example, 120 becomes "120  人关注" (people follow) and 8
        // becomes "8  互动" (interactions).
        vh.mFocus.setText(list.get(position).getFavCount() + "  人关注");
        vh.mInteraction.setText(list.get(position).getInteract() + "  互动");
        // A new listener is set on every bind, so a recycled row reports its current position.
        vh.mManage.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RoundImageView mLogo;
        TextView mName, mDetails, mFocus, mInteraction, mManage;
    }
}
