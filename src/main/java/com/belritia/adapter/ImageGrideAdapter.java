/*
 * Backs a picture grid with one cell per image URL, plus one trailing cell that shows an
 * add-picture icon while fewer than type images are present. type therefore works as the image
 * limit, and the value 8 also selects a different cell layout. The adapter itself is the click
 * handler for every cell and passes the tapped view on to the listener. Long presses report the
 * cell's position at the moment of the press.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class ImageGrideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<String> picUrl;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int type = 1;

    public ImageGrideAdapter(Context mContext, ArrayList<String> picUrl, int type) {
        this.mContext = mContext;
        this.picUrl = picUrl;
        this.type = type;
    }

    public void setOnItemClickListener(ImageGrideAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void refresh(ArrayList<String> urls) {
        picUrl = urls;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (type == 8) {
            view = LayoutInflater.from(mContext).inflate(R.layout.picure_fabu_item_layout, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.picure_gird_item_layout, parent, false);
        }
        MyViewHolder vh = new MyViewHolder(view);
        // All cells share this adapter as their click handler; see onClick.
        view.setOnClickListener(ImageGrideAdapter.this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // An empty list yields a single cell, and it shows the add icon whatever type is.
        if (picUrl.size() == 0) {
            Glide.with(mContext).load(R.drawable.addpicture).into(((MyViewHolder) holder).iv);
        } else {
            // Position equal to the list size is the trailing cell. With type 8, 3 URLs give 4
            // cells and cell 3 shows the add icon. 8 URLs give 9 cells, and cell 8 is cleared and
            // left blank.
            if (position == picUrl.size()) {
                if (position < type) {
                    Glide.with(mContext).load(R.drawable.addpicture).into(((MyViewHolder) holder).iv);
                } else {
                    // The pending Glide request is cleared before the drawable is nulled, so a
                    // late load cannot refill this recycled cell.
                    Glide.with(mContext).clear(((MyViewHolder) holder).iv);
                    ((MyViewHolder) holder).iv.setImageDrawable(null);
                }
            } else {
                HttpUtil.setImageViewPicture(mContext, picUrl.get(position), ((MyViewHolder) holder).iv);
            }
        }
        /**
         * 长按点击选项
         */
        if (mOnItemClickListener != null) {
            //为ItemView设置默认长按点击事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the position at press time rather than using the bind-time value,
                    // which can be out of date once items move.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the URL count for the trailing cell; an empty list gives exactly
        // one.
        if (picUrl.size() == 0) {
            return 1;
        } else {
            return picUrl.size() + 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the view is passed on, so the listener must work out from it which cell was tapped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }


    /**
     * 按住的监听接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        public MyViewHolder(View view) {
            super(view);
            this.iv = (ImageView) view.findViewById(R.id.pic);
        }
    }
}
