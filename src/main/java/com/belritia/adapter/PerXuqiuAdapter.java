/*
 * Fills one list row per UserInfo. A ViewHolder is built once per inflated row and stored in the
 * tag. Each bind copies title, area and time, then either loads the thumbnail URL through HttpUtil
 * or shows the nopic drawable.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Purchase requests a user published: picture, title, area and time per row.
 */
public class PerXuqiuAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference and indexed directly by position, so it must not shrink without notifying
	 * the adapter.
	 */
	private ArrayList<UserInfo> infos;

	public PerXuqiuAdapter(Context context, ArrayList<UserInfo> infos) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_per_xuqiu, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.area = (TextView) convertView.findViewById(R.id.area);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		UserInfo info = infos.get(position);
		vh.title.setText(info.getTitle());
		vh.area.setText(info.getArea());
		vh.time.setText(info.getTime());
		// An empty or null thumbnail gets the nopic placeholder set explicitly. Without the else
		// branch, a recycled row would keep the previous record's picture.
		if (!TextUtils.isEmpty(info.getThumb())) {
			HttpUtil.setImageViewPicture(mContext, info.getThumb(), vh.img);
		} else {
			vh.img.setImageResource(R.drawable.nopic);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title, area, time;
	}
}
