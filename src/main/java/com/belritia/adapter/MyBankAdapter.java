/*
 * Lists bank cards, masking each card number to its last four characters and loading the bank logo
 * from a URL, and turns the last list entry into an "add card" row. Rows are recycled through a
 * ViewHolder kept in the view tag. Card backgrounds cycle blue, red, green through a counter held
 * in the adapter. The colour a card gets therefore depends on how many card rows were bound before
 * it, not on its position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class MyBankAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CommonListInfo> arrayList;
    /**
     * Next background colour in the cycle: 1 is blue, 2 red, 3 green; the value survives between
     * getView calls and wraps from 3 back to 1.
     */
    private int sign = 1;

    public MyBankAdapter(Context context, ArrayList<CommonListInfo> arrayList, Bitmap bmp) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bank_car_list_item_layout, null);
            holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.bg_layout);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.add_card);
            holder.tvBank = (TextView) convertView.findViewById(R.id.tv_bank);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The final entry shows only the add-card layout and its data is never read, so the list's
        // last element appears as the add-card row whatever it holds.
        if (position == arrayList.size() - 1) {
            holder.bgLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bgLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
            // Example: binding three card rows one after another gives blue, red, green; a fourth
            // bind, such as a row scrolling back into view, gives blue again.
            if (sign == 1) {
                holder.bgLayout.setBackgroundResource(R.drawable.car_bg_blue);
                sign += 1;
            } else if (sign == 2) {
                holder.bgLayout.setBackgroundResource(R.drawable.car_bg_red);
                sign += 1;
            } else if (sign == 3) {
                holder.bgLayout.setBackgroundResource(R.drawable.car_bg_green);
                sign = 1;
            }

            CommonListInfo info = arrayList.get(position);
            holder.tvBank.setText(info.getBankName());
            holder.tvType.setText(info.getBankType());
            if (info.getCarNum().length() > 0) {
                String bankAccount = info.getCarNum();
                // For a number ending in "1234" the row shows "****  ****  ****  1234"; only the
                // last four characters are kept.
                String cardTail = bankAccount.substring(bankAccount.length() - 4);
                holder.tvNum.setText("****  ****  ****  " + cardTail);
            }
            // The logo is fetched only for a non-null, non-empty URL; otherwise the ImageView
            // keeps whatever it showed before.
            if (info.getImgurl() != null && !"".equals(info.getImgurl())) {
                HttpUtil.setImageViewPicture(mContext, info.getImgurl(), holder.ivLogo);
            }
        }
        return convertView;
    }


    final class ViewHolder {
        RelativeLayout bgLayout;
        LinearLayout addLayout;
        TextView tvBank, tvType, tvNum;
        ImageView ivLogo;
    }
}
