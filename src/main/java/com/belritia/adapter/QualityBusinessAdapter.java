/*
 * Shows a ranked list of businesses in a RecyclerView, one card per CommonListInfo. Each card has
 * a title, count, area, type and thumbnail, a medal for the first three places, and a row of level
 * icons chosen from the item's score. The adapter itself is the click listener of every card:
 * onBindViewHolder stores the bound position in the card's tag, and onClick reads it back and
 * forwards it to the listener set through setOnItemClickListener. setIcon rebuilds the icon row on
 * each bind, so recycled cards don't keep earlier icons.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class QualityBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<CommonListInfo> list;

    public QualityBusinessAdapter(Context context, ArrayList<CommonListInfo> list) {
        mContext = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called; until then card clicks are dropped.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.quality_business_item_layout, parent, false);
        holder = new MyViewHolder(view);
        // One listener instance serves every card, so it can tell cards apart only through the
        // position tag written in onBindViewHolder. That tag is refreshed whenever a recycled card
        // is rebound.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder)holder).itemView.setTag(position);
        ((MyViewHolder) holder).mTitle.setText(list.get(position).getTitle());
        ((MyViewHolder) holder).mCount.setText(list.get(position).getYnum());
        ((MyViewHolder) holder).mArea.setText(list.get(position).getArea());
        ((MyViewHolder) holder).mType.setText(list.get(position).getType());
        // A null or empty thumb clears the image, so a recycled card doesn't keep the previous
        // business's picture.
        if (!TextUtils.isEmpty(list.get(position).getThumb()))
            HttpUtil.setImageViewPicture(mContext,
                    list.get(position).getThumb(),
                    ((MyViewHolder) holder).mThumb);
        else
            ((MyViewHolder) holder).mThumb.setImageDrawable(null);

        // recycled holders may have been hidden for a lower position
        ((MyViewHolder) holder).mSort.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 show the first, second and third place images; every later position
        // hides the medal view.
        if (position == 0) {
            ((MyViewHolder) holder).mSort.setImageResource(R.drawable.sort_01);
        } else if (position == 1) {
            ((MyViewHolder) holder).mSort.setImageResource(R.drawable.sort_02);
        } else if (position == 2) {
            ((MyViewHolder) holder).mSort.setImageResource(R.drawable.sort_03);
        } else {
            ((MyViewHolder) holder).mSort.setVisibility(View.GONE);
        }
        // The score is split into four icon kinds (store_hx up to 100, store_hz up to 4500,
        // store_rg up to 120000, store_hg above), and each kind into five bands giving 1 to 5
        // icons. Example: a score of 25000 falls in 20001–40000, so three store_rg icons are
        // shown. A negative score matches no band and leaves the icon row unchanged.
        int rank = Integer.valueOf(list.get(position).getScore());

        if (rank >= 1500001) {
            setIcon(5, R.drawable.store_hg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 800001 && rank <= 1500000) {
            setIcon(4, R.drawable.store_hg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 400001 && rank <= 800000) {
            setIcon(3, R.drawable.store_hg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 200001 && rank <= 400000) {
            setIcon(2, R.drawable.store_hg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 120001 && rank <= 200000) {
            setIcon(1, R.drawable.store_hg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 80001 && rank <= 120000) {
            setIcon(5, R.drawable.store_rg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 40001 && rank <= 80000) {
            setIcon(4, R.drawable.store_rg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 20001 && rank <= 40000) {
            setIcon(3, R.drawable.store_rg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 10001 && rank <= 20000) {
            setIcon(2, R.drawable.store_rg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 4501 && rank <= 10000) {
            setIcon(1, R.drawable.store_rg, ((MyViewHolder) holder).mRank);
        } else if (rank >= 3001 && rank <= 4500) {
            setIcon(5, R.drawable.store_hz, ((MyViewHolder) holder).mRank);
        } else if (rank >= 1801 && rank <= 3000) {
            setIcon(4, R.drawable.store_hz, ((MyViewHolder) holder).mRank);
        } else if (rank >= 601 && rank <= 1800) {
            setIcon(3, R.drawable.store_hz, ((MyViewHolder) holder).mRank);
        } else if (rank >= 301 && rank <= 600) {
            setIcon(2, R.drawable.store_hz, ((MyViewHolder) holder).mRank);
        } else if (rank >= 101 && rank <= 300) {
            setIcon(1, R.drawable.store_hz, ((MyViewHolder) holder).mRank);
        } else if (rank >= 51 && rank <= 100) {
            setIcon(5, R.drawable.store_hx, ((MyViewHolder) holder).mRank);
        } else if (rank >= 16 && rank <= 50) {
            setIcon(4, R.drawable.store_hx, ((MyViewHolder) holder).mRank);
        } else if (rank >= 11 && rank <= 15) {
            setIcon(3, R.drawable.store_hx, ((MyViewHolder) holder).mRank);
        } else if (rank >= 6 && rank <= 10) {
            setIcon(2, R.drawable.store_hx, ((MyViewHolder) holder).mRank);
        } else if (rank >= 0 && rank <= 5) {
            setIcon(1, R.drawable.store_hx, ((MyViewHolder) holder).mRank);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The position comes from the Integer tag set at bind time, not from the adapter at click
     * time.
     */
    @Override
    public void onClick(View view) {

        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * Looks up the card's child views once when the card is inflated, so binding only sets their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mThumb, mSort;
        private TextView mTitle, mCount, mArea, mType;
        private LinearLayout mRank;

        public MyViewHolder(View view) {
            super(view);
            mThumb = (ImageView) view.findViewById(R.id.iv_thumb);
            mSort = (ImageView) view.findViewById(R.id.iv_sort);
            mTitle = (TextView) view.findViewById(R.id.tv_business);
            mCount = (TextView) view.findViewById(R.id.tv_num);
            mArea = (TextView) view.findViewById(R.id.tv_area);
            mType = (TextView) view.findViewById(R.id.tv_type);
            mRank = (LinearLayout) view.findViewById(R.id.ll_rank);
        }
    }

    /**
     * Clears ll_rank first, then adds num image views that each show drawable id. Without the
     * clear, rebinding a recycled card would append icons to the ones already there. A num of 0 or
     * less just empties the row. All icons share one LayoutParams with a 2 px left and 5 px top
     * margin.
     */
    private void setIcon(int num, int id, LinearLayout ll_rank) {
        ll_rank.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 2;
        params.topMargin = 5;

        for (int i = 1; i <= num; i++) {
            ImageView view = new ImageView(mContext);
            view.setBackgroundResource(id);
            ll_rank.addView(view, params);
        }
    }

}
