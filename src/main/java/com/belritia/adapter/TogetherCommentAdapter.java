/*
 * Fills a list view with comments, one TogetherInfo per row, showing the nickname, time and text
 * from its C-suffixed getters and loading the commenter's picture through HttpUtil. Rows are
 * recycled: a row is inflated only when convertView is null, its child views are cached in a
 * ViewHolder stored as the row's tag, and later calls reuse that holder.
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
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Comments on a partner (together) listing: commenter's picture and nickname, time and text.
 */
public class TogetherCommentAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TogetherInfo> infos;

	public TogetherCommentAdapter(Context context, ArrayList<TogetherInfo> infos) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// The count comes straight from the list passed in, so infos must not be null.
		return infos.size();
	}

	@Override
	public TogetherInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_together_comment, null);
			vh = new ViewHolder();
			vh.head = (ImageView) convertView.findViewById(R.id.iv_head);
			vh.name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(vh);
		} else {
			// A recycled row already carries its holder as the tag, so no findViewById calls are
			// repeated.
			vh = (ViewHolder) convertView.getTag();
		}
		TogetherInfo info = infos.get(position);
		vh.name.setText(info.getNameC());
		vh.time.setText(info.getTimeC());
		vh.content.setText(info.getContentC());
		if (!TextUtils.isEmpty(info.getHeadC())) {
			HttpUtil.setImageViewPicture(mContext, info.getHeadC(), vh.head);
		} else {
			vh.head.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name, time, content;
	}
}
