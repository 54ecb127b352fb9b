/*
 * Binds second-hand listings to rows showing the seller's avatar, an optional image, title, area,
 * seller id, price, category, level and a styled condition tag, plus a credit label that opens
 * CreditDescription. The flag passed to the three-argument constructor switches to a capped mode:
 * at most 16 rows, the marker image always shown and the row background white. Without the flag,
 * every listing is shown and the marker depends on typeid. Each row's views are found once at
 * inflation and reused from the holder on recycling.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.CreditDescription;
import com.belritia.app.R;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * 二手买卖ListView适配器
 */

public class SecondPurchaseListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set only through the three-argument constructor; it is false by default.
     */
    private boolean flag = false;

    private ArrayList<CommonListInfo> arrayList;

    public SecondPurchaseListAdapter(Context mContext, ArrayList<CommonListInfo> arrayList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.arrayList = arrayList;
    }

    public SecondPurchaseListAdapter(Context mContext, ArrayList<CommonListInfo> arrayList, boolean flag) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.arrayList = arrayList;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // With the flag on, 20 listings give 16 rows and 9 listings give 9.
        if (flag) {
            if (arrayList.size() < 16)
                return arrayList.size();
            else return 16;

        } else {
            return arrayList.size();
        }
    }

    @Override
    public CommonListInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.second_listview_item, null);
            vh.ivIcon = (RoundedCornerImageView) convertView.findViewById(R.id.iv_second_listview_item_icon);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_second_listview_item_title);
            vh.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
            vh.tvNewOrOld = (TextView) convertView.findViewById(R.id.tv_neworold);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.ivImage = (ImageView) convertView.findViewById(R.id.iv_imageView1);
            // Keeps the marker's layout-defined background so that a recycled row switched to
            // es_m_mark can be put back for typeid 1.
            vh.ivImageBackground = vh.ivImage.getBackground();

            vh.relSetBackground = (LinearLayout) convertView.findViewById(R.id.rel_set_background);
            vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            vh.tvLever = (TextView) convertView.findViewById(R.id.tv_lever);
            vh.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            vh.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
            vh.ivImg = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final CommonListInfo info = arrayList.get(position);
        vh.ivIcon.setRoundness(5);

        // A seller thumbnail is loaded by its URL; without one, the default head is shown.
        if (!TextUtils.isEmpty(info.getUserthumb())) {
            HttpUtil.setImageViewPicture(mContext, info.getUserthumb(), vh.ivIcon);
        } else {
            vh.ivIcon.setImageResource(R.drawable.im_head_default_1);
        }
        // The extra image is hidden when its URL is empty, so a recycled row does not keep an old
        // picture visible.
        if (!TextUtils.isEmpty(info.getImgurl())) {
            HttpUtil.setImageViewPicture(mContext, info.getImgurl(), vh.ivImg);
            vh.ivImg.setVisibility(View.VISIBLE);
        } else {
            vh.ivImg.setVisibility(View.GONE);
        }
        vh.tvTitle.setText(info.getTitle());
        vh.tvArea.setText("区域  " + info.getArea());
        vh.tvId.setText("ID  " + info.getSeller());
        vh.tvPrice.setText(info.getPrice());
        vh.tvType.setText("类型  " + info.getCatname());
        vh.tvLever.setText(info.getLever());
        String sTag = "新旧  " + info.getTag();
        // That one tag is shown without styling. Every other tag must contain "(", since its index
        // bounds the spans below.
        if (info.getTag().equals("其他新旧程度")) {
            SpannableString ss = new SpannableString(sTag);
            vh.tvNewOrOld.setText(sTag);
        } else {
            // The spans split the text at "(": the label 新旧 keeps normal size, the spaces and text
            // before "(" turn red, and the part from "(" on is red at 0.8 size. For example, tag
            // A(B) gives 新旧  A(B) with start 5, so indices 2–4 are red and 5–7 are red and
            // smaller.
            int start = sTag.indexOf("(");
            SpannableString ss = new SpannableString(sTag);
            ss.setSpan(new RelativeSizeSpan((float) 1.0), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 0, 0)), 2, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) 1.0), 2, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 0, 0)), start, sTag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) 0.8), start, sTag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vh.tvNewOrOld.setText(ss);
        }

        // Flag mode shows the marker with whatever background it currently has and forces a white
        // row background.
        if (flag) {
            vh.ivImage.setVisibility(View.VISIBLE);
            vh.relSetBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            // typeid 1 restores the saved background, typeid 2 uses es_m_mark, and any other value
            // hides the marker.
            if (info.getTypeid() == 1) {
                vh.ivImage.setVisibility(View.VISIBLE);
                vh.ivImage.setBackgroundDrawable(vh.ivImageBackground);
            } else if (info.getTypeid() == 2) {
                vh.ivImage.setVisibility(View.VISIBLE);
                vh.ivImage.setBackgroundResource(R.drawable.es_m_mark);
            } else {
                vh.ivImage.setVisibility(View.GONE);
            }
        }

        // Each click builds a fresh intent into the field below and starts CreditDescription from
        // the adapter's context.
        vh.tvCredit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, CreditDescription.class);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Written only by the credit click listener.
     */
    private Intent intent;

    class ViewHolder {
        RoundedCornerImageView ivIcon;
        TextView tvTitle, tvArea, tvPrice, tvNewOrOld;
        TextView tvType, tvLever, tvId, tvCredit;
        ImageView ivImage;
        android.graphics.drawable.Drawable ivImageBackground;
        ImageView ivImg;

        LinearLayout relSetBackground;
    }
}
