/*
 * Binds a list of image URLs to RecyclerView rows, loading each one through HttpUtil into the
 * row's picture view. The type given at construction picks the row layout for all rows: 1 selects
 * the brand layout, and any other value selects the general image layout. Only for a type above 1
 * does a row also manage a video overlay and a delete button. refresh swaps in a new URL list
 * together with the video flag, then rebinds every row.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<String> picUrl;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int type = 0;//1：表示显示品牌小图
    private boolean haveVideo;//是否有视频
    public ImageAdapter(Context mContext, ArrayList<String> picUrl,  int type) {
        this.mContext = mContext;
        this.picUrl= picUrl;
        this.type=type;
    }

    public void setOnItemClickListener(ImageAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void refresh(ArrayList<String> urls, boolean state) {
        // Keeps the given list reference. notifyDataSetChanged then rebinds all rows, so the first
        // row's overlay follows the new flag.
        picUrl = urls;
        haveVideo = state;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(type==1){
            view = LayoutInflater.from(mContext).inflate(R.layout.brand_image_item_layout,parent,false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.image_item_layout,parent,false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HttpUtil.setImageViewPicture(mContext,picUrl.get(position),((MyViewHolder)holder).ivPic);
        if(type>1){
            // Only position 0 can show the video overlay, and only while haveVideo is true. Other
            // positions hide it so that a recycled row does not keep the overlay.
            if (position == 0) {
                if (haveVideo) {
                    ((MyViewHolder) holder).videoLayout.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder) holder).videoLayout.setVisibility(View.GONE);
                }
            } else {
                ((MyViewHolder) holder).videoLayout.setVisibility(View.GONE);
            }
        // The listener is checked at bind time, so one set later takes effect only on rows bound
        // after that. The lambda reports the position the row had when it was bound.
        if(mOnItemClickListener!=null){
            ((MyViewHolder) holder).ivDel.setOnClickListener(view -> {
                mOnItemClickListener.onItemClick(position);
            });
        }
        }


    }

    @Override
    public int getItemCount() {
        return picUrl.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPic;
        private ImageView ivDel;
        private RelativeLayout videoLayout;


        public MyViewHolder(View view) {
            super(view);
            this.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            this.ivDel = (ImageView) view.findViewById(R.id.iv_del);
            this.videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
        }
    }
}
