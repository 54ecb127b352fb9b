/*
 * Binds CommonListInfo entries to RecyclerView cells that show a thumbnail, a name and a dot
 * indicator. refresh supplies a list of ids, and a cell shows its dot when that list contains the
 * entry's getQuanId. Tapping a cell reports its position to the registered listener and hides that
 * cell's dot.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class BrandImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<CommonListInfo> list;
    /**
     * Null until refresh is first called. While it is null, binding leaves each dot's visibility
     * as the layout or an earlier bind set it.
     */
    private ArrayList<String> newList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public BrandImageAdapter(Context mContext, ArrayList<CommonListInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the id list and rebinds every cell so the dots follow the new list. The entries
     * list itself is not touched.
     */
    public void refresh(ArrayList<String> newList){
        this.newList = newList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.brand_circle_item_layout, parent, false);
        return new BrandImageAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HttpUtil.setImageViewPicture(mContext, list.get(position).getThumb(), ((MyViewHolder) holder).ivThumb);
        ((MyViewHolder) holder).tvName.setText(list.get(position).getName());
        if (newList != null) {
            // Matching uses List.contains, so an id marks a cell when it equals the entry's
            // getQuanId value.
            if (newList.contains(list.get(position).getQuanId())) {
                ((MyViewHolder) holder).ivPoint.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).ivPoint.setVisibility(View.GONE);
            }
        }
        // The click listener is attached only if one is registered at bind time. Cells bound
        // before registration get no listener until they are rebound.
        if (mOnItemClickListener != null) {
            ((MyViewHolder) holder).itemLayout.setOnClickListener(view -> {
                // position is the value captured when the cell was bound. Hiding the dot changes
                // only this view, and the next rebind shows it again if newList still contains the
                // id.
                mOnItemClickListener.onItemClick(position);
                ((MyViewHolder) holder).ivPoint.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Holds one cell's views, each looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private RoundImageView ivThumb;
        private TextView tvName;
        private ImageView ivPoint;

        public MyViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            ivThumb = (RoundImageView) view.findViewById(R.id.iv_thumb);
            ivPoint = (ImageView) view.findViewById(R.id.iv_tips_poit);
            tvName = (TextView) view.findViewById(cn.smssdk.gui.R.id.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
