/*
 * Binds comment entries to list rows, reusing each row's views through a ViewHolder kept as the
 * row's tag. getView reads the entry at the row's position and masks the user name. It hides the
 * reply line when there is no reply, and starts loading the commenter's picture through HttpUtil.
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
import com.belritia.entity.PingLunInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Comments under a listing or goods detail: commenter's picture and masked name (as in
 * FeedbackAdapter), time, comment, and the reply when there is one.
 */
public class PingLunDetailAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<PingLunInfo> infos;

	public PingLunDetailAdapter(Context context, ArrayList<PingLunInfo> infos) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	/**
	 * Only replaces the list reference, which getCount and getView read from then on; the rows
	 * change once notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<PingLunInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public PingLunInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and kept in the holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pinglun_detail, null);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_id);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.reply = (TextView) convertView.findViewById(R.id.tv_feedback);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PingLunInfo info = infos.get(position);
		String name = info.getUsername();
		if (!TextUtils.isEmpty(name)) {
			// Keeps only the first and last characters around four asterisks: "Lina" becomes
			// "L****a", and a one-character name shows that character twice.
			holder.name.setText(name.charAt(0) + "****" + name.charAt(name.length() - 1));
		} else {
			holder.name.setText("");
		}
		holder.time.setText(info.getTime());
		holder.content.setText(info.getComment());
		// Visibility is set in both branches because a recycled row may still show an earlier
		// entry's reply.
		if (!TextUtils.isEmpty(info.getReply())) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.reply.setText("回复：" + info.getReply());
		} else {
			holder.reply.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(info.getUserThumb())) {
			HttpUtil.setImageViewPicture(mContext, info.getUserThumb(), holder.head);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name, time, content, reply;
	}
}
