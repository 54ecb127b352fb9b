/*
 * Renders each CommonListInfo as a feed row in a ListView. Each row has a header with a thumbnail,
 * the company and the content. Below that is a bottom bar whose form depends on the type passed to
 * the constructor, and a media area that shows either a video frame or up to three photos. getView
 * inflates a row once and caches its child views in a ViewHolder stored as the view's tag, so
 * recycled rows only rebind data. In the non-focus bottom bar, the action label does something
 * only when isMy is true; then a tap forwards the row position to the listener registered through
 * setOnItemClickListener.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class BrandCircleMainAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * notifyDataSetChanged.
     */
    private ArrayList<CommonListInfo> list;
    /**
     * A value of 2 selects the focus-style bottom bar, with source, time and the focus counters.
     * Any other value selects the main bottom bar, which carries the share or delete action.
     */
    private int type;
    /**
     * When true, the action label reads 删除 (delete) with its icon and taps are forwarded to
     * onDeleteClick. When false, it reads 分享 (share) and this adapter ignores taps.
     */
    private boolean isMy;

    public BrandCircleMainAdapter(Context context, ArrayList<CommonListInfo> list, int type, boolean isMy) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
        this.isMy = isMy;
    }

    /**
     * Stays null until setOnItemClickListener is called. The delete tap checks it at click time,
     * so a listener set after rows are bound still receives taps.
     */
    private OnViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, but it is replaced by the tagged one when
        // convertView is recycled. Only the inflate branch fills it.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.brand_circle_main_list_item, null);
            holder.onePlayLayout = (RelativeLayout) convertView.findViewById(R.id.one_play_layout);
            holder.img1Layout = (RelativeLayout) convertView.findViewById(R.id.img1_layout);
            holder.img3Layout = (RelativeLayout) convertView.findViewById(R.id.img3_layout);
            holder.moreNumLayout = (RelativeLayout) convertView.findViewById(R.id.more_num_layout);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.more_layout);
            holder.headThumb = (RoundImageView) convertView.findViewById(R.id.iv_thumb);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img_1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img_2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img_3);
            // The name view id comes from the cn.smssdk.gui R class. The item layout must contain
            // a view with that id, or company stays null and setText throws.
            holder.company = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_details);
            holder.like = (TextView) convertView.findViewById(R.id.tv_approve);
            holder.opinionnum = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.focusLike = (TextView) convertView.findViewById(R.id.tv_focus_approve);
            holder.focusOpinionnum = (TextView) convertView.findViewById(R.id.tv_focus_comment);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvFrome = (TextView) convertView.findViewById(R.id.tv_frome);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
            holder.mainBottomLayout = (LinearLayout) convertView.findViewById(R.id.main_bottom_layout);
            holder.focusBottomLayout = (RelativeLayout) convertView.findViewById(R.id.focus_bottom_layout);
            // Caching the holder as the tag lets later calls skip every findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonListInfo info = list.get(position);
        holder.company.setText(info.getCompany());
        holder.content.setText(info.getContent());
        // For an empty or null thumb, any pending Glide load on the recycled view is cancelled
        // first. This stops a late image from the row's previous item landing on it. The default
        // head image is then shown as the background.
        if ("".equals(info.getThumb()) || info.getThumb() == null) {
            Glide.with(mContext).clear(holder.headThumb);
            holder.headThumb.setImageDrawable(null);
            holder.headThumb.setBackgroundResource(R.drawable.head_img);
        } else {
            HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.headThumb);
        }

        // Exactly one of the two bottom bars is made visible. In focus style the counters read,
        // for example, "12   人认同" (people agree) and "3   评论" (comments).
        if (type == 2) {
            holder.tvFrome.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.focusBottomLayout.setVisibility(View.VISIBLE);
            holder.mainBottomLayout.setVisibility(View.GONE);
            holder.focusLike.setText(info.getLike() + "   人认同");
            holder.focusOpinionnum.setText(info.getOpinionnum() + "   评论");
            holder.tvTime.setText(info.getTime());
            // The source label is filled from the item's getType value.
            holder.tvFrome.setText(info.getType());
            holder.tvTime.setText(info.getTime());
        } else {
            holder.tvFrome.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.focusBottomLayout.setVisibility(View.GONE);
            holder.mainBottomLayout.setVisibility(View.VISIBLE);
            holder.like.setText(info.getLike() + "   人认同");
            holder.opinionnum.setText(info.getOpinionnum() + "   评论");
            Drawable drawableLeft;
            if (isMy) {
                holder.tvShare.setText("删除");
                drawableLeft = mContext.getResources().getDrawable(R.drawable.pic_sc);
            } else {
                holder.tvShare.setText("分享");
                drawableLeft = mContext.getResources().getDrawable(R.drawable.pic_fx);
            }
            // Places the icon to the left of the label at its intrinsic size, replacing the icon
            // the recycled row had.
            holder.tvShare.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            // The listener captures this call's position and is set again on every bind, so a
            // recycled row reports its current position. With isMy false the tap does nothing.
            holder.tvShare.setOnClickListener(view -> {
                if (isMy) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDeleteClick(position);
                    }
                }
            });
        }

        // A non-null video list takes precedence over photos. Only its first entry is used, shown
        // as a still frame in the tall single-image slot.
        if (info.getVedio() != null) {
            // LayoutParams.height is in pixels. 420 gives the tall slot used for one or two
            // images, and 240 gives the shorter slot used when three image slots share the row.
            holder.img1Layout.getLayoutParams().height = 420;
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.onePlayLayout.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.GONE);
            holder.img3Layout.setVisibility(View.GONE);
            // frame(1000000) asks Glide for the video frame at 1,000,000 microseconds, one second
            // in, center-cropped into img1.
            Glide.with(mContext)
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(1000000)
                            .centerCrop()).load(info.getVedio().get(0)).into(holder.img1);
        } else {
            // Null photos hide the whole media area. A non-null list picks a layout by its size.
            if (info.getPhotos() == null) {
                holder.moreLayout.setVisibility(View.GONE);
            } else {
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.onePlayLayout.setVisibility(View.GONE);
                // One photo fills only img1 in the tall slot; the second and third slots are
                // hidden.
                if (info.getPhotos().size() == 1) {
                    holder.img2.setVisibility(View.GONE);
                    holder.img3Layout.setVisibility(View.GONE);
                    holder.img1Layout.getLayoutParams().height = 420;
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(0), holder.img1);
                } else if (info.getPhotos().size() == 2) {
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3Layout.setVisibility(View.GONE);
                    holder.img1Layout.getLayoutParams().height = 420;
                    holder.img2.getLayoutParams().height = 420;
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(0), holder.img1);
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(1), holder.img2);
                } else if (info.getPhotos().size() == 3) {
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3Layout.setVisibility(View.VISIBLE);
                    holder.moreNumLayout.setVisibility(View.GONE);
                    holder.img1Layout.getLayoutParams().height = 240;
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(0), holder.img1);
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(1), holder.img2);
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(2), holder.img3);
                } else {
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3Layout.setVisibility(View.VISIBLE);
                    holder.moreNumLayout.setVisibility(View.VISIBLE);
                    holder.img1Layout.getLayoutParams().height = 240;
                    holder.tvNum.setText("+" + (info.getPhotos().size() - 3));
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(0), holder.img1);
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(1), holder.img2);
                    HttpUtil.setImageViewPicture(mContext, info.getPhotos().get(2), holder.img3);
                }
            }
        }
        return convertView;
    }

    /**
     * Callback for the delete action. It receives the adapter position of the row whose action was
     * tapped.
     */
    public interface OnViewItemClickListener {
        void onDeleteClick(int position);
    }

    /**
     * Per-row cache of child views, filled once per inflated row and reused through the view tag.
     */
    final class ViewHolder {
        RoundImageView headThumb;
        ImageView ivPlay, img1, img2, img3;
        TextView company, tvNum, content, like, opinionnum, focusLike, focusOpinionnum,tvFrome,tvTime,tvShare;
        RelativeLayout onePlayLayout, img1Layout, img3Layout, moreNumLayout, focusBottomLayout;
        LinearLayout moreLayout, mainBottomLayout;
    }
}
