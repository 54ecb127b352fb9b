/*
 * Feeds a ListView with one row per HotelInfo from the list passed to the constructor, and keeps a
 * reference to that list rather than a copy. getView inflates a row only when no recycled view is
 * offered, and keeps the row's child views in a ViewHolder stored as the view's tag. On every call
 * it rewrites each field of the row from the item at that position, because a recycled row still
 * carries the previous item's content. Tapping the credit label opens the CreditDescription
 * screen.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.CreditDescription;
import com.belritia.app.R;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.HotelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class HotelNewAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private ArrayList<HotelInfo> arrayList = null;

    public HotelNewAdapter(Context context, ArrayList<HotelInfo> arrayList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read on every layout pass.
        return arrayList.size();
    }

    @Override
    public HotelInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to an item when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Child lookups happen only when a row is first inflated; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hotel_list_item_new_layout, null);
            vh = new ViewHolder();

            vh.ivImg = (RoundedCornerImageView) convertView.findViewById(R.id.iv_img);
            vh.tvLever = (TextView) convertView.findViewById(R.id.tv_lever);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvID = (TextView) convertView.findViewById(R.id.tv_id);
            vh.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
            vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);

            vh.tvType4 = (TextView) convertView.findViewById(R.id.tv_type4);
            vh.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
            vh.ivVoice = (ImageView)convertView.findViewById(R.id.iv_voice);
            vh.ivJudge = (ImageView) convertView.findViewById(R.id.iv_judge);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final HotelInfo bean = arrayList.get(position);

        vh.ivImg.setRoundness(5);
        // The thumbnail is loaded through HttpUtil only for a non-empty URL; otherwise the bundled
        // default image replaces whatever the recycled row showed.
        if (!TextUtils.isEmpty(bean.getUserthumb())) {
            HttpUtil.setImageViewPicture(mContext, bean.getUserthumb(), vh.ivImg);
        } else {
            vh.ivImg.setImageResource(R.drawable.im_head_default_1);
        }

        if (!TextUtils.isEmpty(bean.getFile())) {
            vh.ivVoice.setVisibility(View.VISIBLE);
        } else {
            vh.ivVoice.setVisibility(View.GONE);
        }

        vh.tvTitle.setText(bean.getTitle());
        vh.tvPrice.setText(bean.getPrice());
        vh.tvLever.setText(bean.getLever());
        vh.tvID.setText("ID " + bean.getSeller());
        vh.tvType.setText("类型 " + bean.getCatname());
        // A distance of exactly 0 hides the label. Any other value is formatted by
        // StringUtil.numberDistanceToKM.
        if (bean.getDistance() == 0) {
            vh.tvDistance.setVisibility(View.GONE);
        } else {
            vh.tvDistance.setVisibility(View.VISIBLE);
            vh.tvDistance.setText(StringUtil.numberDistanceToKM(bean.getDistance()));
        }
        vh.tvArea.setText("地点 " + bean.getArea());
        String text = "入住 " + bean.getTime();
        SpannableString s = new SpannableString(text);
        // The span runs from the first space to the end, so only the time part is coloured orange.
        // For a time of "12", the text is "入住 12" of length 5, and the span covers indices 2 to 5.
        s.setSpan(new ForegroundColorSpan(Color.rgb(255, 128, 4)), text.indexOf(" "), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tvType4.setText(s);

        // Only status 11 selects the first badge drawable; every other value gets the second.
        if (bean.getStatus() == 11) {
            vh.ivJudge.setImageResource(R.drawable.bg_eb4f38);
        } else {
            vh.ivJudge.setImageResource(R.drawable.bg_43a3f4);
        }

        // A fresh listener is set on each bind. It does not use the row's item, so every row opens
        // the same screen.
        vh.tvCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreditDescription.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RoundedCornerImageView ivImg;
        TextView tvLever;
        TextView tvPrice;
        TextView tvID;
        TextView tvArea;
        TextView tvType;
        TextView tvTitle;
        TextView tvDistance;
        TextView tvType4;
        TextView tvCredit;
        ImageView ivVoice;
        ImageView ivJudge;
    }
}
