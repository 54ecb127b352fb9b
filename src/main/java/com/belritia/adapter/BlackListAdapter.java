/*
 * Lists FriendInfo entries in a ListView as a rounded avatar and a user name. It reuses the
 * friends-list row layout and caches the row's views in a ViewHolder stored in the tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.FriendInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

/**
 * @package: com.belritia.adapter
 */

public class BlackListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FriendInfo> mList;

    public BlackListAdapter(Context context, ArrayList<FriendInfo> mlist) {
        this.mList = mlist;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list without notifying, so call notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<FriendInfo> mlist) {
        this.mList = mlist;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a given friend when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_friends_list, null);
            vh = new ViewHolder();
            vh.iv_Header = (RoundedCornerImageView) convertView.findViewById(R.id.sort_head);
            vh.tv_name = (TextView) convertView.findViewById(R.id.sort_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind so that recycled rows keep the same corner radius.
        vh.iv_Header.setRoundness(10f);
        FriendInfo info = mList.get(position);

        // A null or empty thumb shows the default head image at once. Otherwise the URL is passed
        // to HttpUtil.setImageViewPicture together with that same default drawable.
        if (!TextUtils.isEmpty(info.getThumb())) {
            HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), vh.iv_Header, R.drawable.im_head_default);
        } else {
            vh.iv_Header.setImageResource(R.drawable.im_head_default);
        }
        vh.tv_name.setText(info.getUserName());
        return convertView;
    }

    class ViewHolder {
        RoundedCornerImageView iv_Header;
        TextView tv_name;
    }
}
