/*
 * Binds MsgInfo entries to rows with a picture, a name and a phone number. getView picks the name
 * to display and sets the phone from getMobile. It then either starts loading the thumb through
 * HttpUtil or clears the picture.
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
import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Users and companies found by the voice assistant: picture, company name (the user name when
 * there is none) and phone.
 */
public class SearchCompanyListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MsgInfo> infos;

	public SearchCompanyListAdapter(Context context, ArrayList<MsgInfo> infos) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return infos == null ? 0 : infos.size();
	}

	@Override
	public MsgInfo getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.item_search_company, null);
			vh = new ViewHolder();
			vh.head = (ImageView) convertView.findViewById(R.id.iv_head);
			vh.name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tel = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		MsgInfo info = infos.get(position);
		// When a company is set, that text is shown; when it is null or "", the row shows
		// getUsername1 instead.
		vh.name.setText(TextUtils.isEmpty(info.getCompany()) ? info.getUsername1() : info.getCompany());
		vh.tel.setText(info.getMobile());
		if (!TextUtils.isEmpty(info.getThumb())) {
			HttpUtil.setImageViewPicture(mContext, info.getThumb(), vh.head);
		} else {
			// Clearing the picture keeps a recycled row from showing an earlier entry's picture.
			vh.head.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name, tel;
	}
}
