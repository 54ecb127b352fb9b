/*
 * Lists CommentInfo entries with the user name, a rating label derived from the numeric type, the
 * content and, when present, the reply text and reply time. Rows reuse views through a tagged
 * holder.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommentInfo;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private ArrayList<CommentInfo> arrayList;
	private Context mContext;
	private LayoutInflater mInflater;

	public CommentAdapter(Context context, ArrayList<CommentInfo> arrayList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CommentInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comment_list_item_layout, null);
			holder.tv_username = (TextView) convertView.findViewById(R.id.username);
			holder.tv_type = (TextView) convertView.findViewById(R.id.type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.content);
			holder.tv_answercontent = (TextView) convertView.findViewById(R.id.answercontent);
			holder.tv_ansertime = (TextView) convertView.findViewById(R.id.ansertime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentInfo info = arrayList.get(position);
		holder.tv_username.setText(info.getUserName());
		// Type 1 and type 2 map to the first two fixed labels; any other value, including 0, gets
		// the third.
		if (info.getType() == 1) {
			holder.tv_type.setText("好评");
		} else if (info.getType() == 2) {
			holder.tv_type.setText("中评");
		} else {
			holder.tv_type.setText("差评");
		}
		holder.tv_content.setText(info.getContent());
		// A null answer hides both reply views; an empty string still counts as present and shows
		// them. Both branches set visibility so recycled rows don't keep a previous comment's
		// reply.
		if (info.getAnswerContent() != null) {
			holder.tv_answercontent.setText(info.getAnswerContent());
			holder.tv_ansertime.setText(info.getAnserTime());
			holder.tv_answercontent.setVisibility(View.VISIBLE);
			holder.tv_ansertime.setVisibility(View.VISIBLE);
		} else {
			holder.tv_answercontent.setVisibility(View.GONE);
			holder.tv_ansertime.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's looked-up text views between binds.
	 */
	class ViewHolder {
		TextView tv_username;
		TextView tv_type;
		TextView tv_time;
		TextView tv_content;
		TextView tv_answercontent;
		TextView tv_ansertime;
	}
}
