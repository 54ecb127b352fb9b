/*
 * Shows nearby users (MydbInfo) as rows of together_near_friend_item with nick, distance, a sex
 * icon and a thumbnail loaded by HttpUtil. Rows are recycled: a ViewHolder is stored as the tag
 * when a row is first inflated and read back from the tag on reuse. Every field is rebound on each
 * call, so a reused row never keeps the previous user's text or image request. Distances up to
 * 1000 are shown in metres; larger ones are shown in whole kilometres, and anything that rounds
 * above 10 is shown as >10km.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.MydbInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TogetherNearFriendAdapter extends BaseAdapter{
    private TogetherInfo info;
    private Context mContext;  
    private LayoutInflater mInflater;  
    private ArrayList<MydbInfo> arrayList = null; 
    
    private Bitmap bitmap = null;
    private int screenHeight; //屏幕的高度
    
    /**
     * Keeps the caller's list by reference; getCount and getView read it directly on every call.
     */
    public TogetherNearFriendAdapter(Context context, ArrayList<MydbInfo> arrayList, Bitmap bitmap, int screenHeight) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.bitmap = bitmap;
        this.screenHeight = screenHeight;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on each call but replaced by the tagged one whenever convertView
        // is reused.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.together_near_friend_item, null);
            viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_nick);
            viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.ivPic = (RoundImageView) convertView.findViewById(R.id.img_img);
            viewHolder.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvNick.setText(arrayList.get(position).getNick());
        // Above 1000 the value is divided by 1000 to scale 0 with HALF_UP rounding: 2500 gives
        // 3km, 10400 gives 10km and 10600 rounds to 11, which prints >10km.
        if (arrayList.get(position).getDistance() > 1000) {
            BigDecimal b1 = new BigDecimal(Double.toString(arrayList.get(position).getDistance()));
            BigDecimal b2 = new BigDecimal(Double.toString(1000));
            // With scale 0 the quotient has no fraction, so this test passes for ordinary
            // distances and the value is printed as a long, e.g. 3km rather than 3.0km.
            if (b1.divide(b2,0,BigDecimal.ROUND_HALF_UP).doubleValue() % 1 == 0) {
                long distance = (long) b1.divide(b2,0,BigDecimal.ROUND_HALF_UP).doubleValue();
                if (distance > 10) {
                    viewHolder.tvDistance.setText(">10km");
                } else {
                    viewHolder.tvDistance.setText(distance + "km");
                }
            } else {
                double distance = b1.divide(b2,0,BigDecimal.ROUND_HALF_UP).doubleValue();
                if (distance > 10) {
                    viewHolder.tvDistance.setText(">10km");
                } else {
                    viewHolder.tvDistance.setText(distance + "km");
                }
            }
        } else {
            // Values of 1000 or less are printed as returned by getDistance, with an m suffix.
            viewHolder.tvDistance.setText(arrayList.get(position).getDistance() + "m");
        }

        // Sex 1 selects partner_male; every other value selects partner_female.
        if (arrayList.get(position).getSex() == 1) {
            viewHolder.ivSex.setBackgroundResource(R.drawable.partner_male);
        } else {
            viewHolder.ivSex.setBackgroundResource(R.drawable.partner_female);
        }

        // The thumbnail is requested on every bind, so a recycled row always asks for the current
        // user's image.
        HttpUtil.setImageViewPicture(mContext, arrayList.get(position).getThumb(), viewHolder.ivPic);
        return convertView;
    }

    class ViewHolder {
        TextView tvNick;
        TextView tvDistance;
        RoundImageView ivPic;
        ImageView ivSex;
    }
}
