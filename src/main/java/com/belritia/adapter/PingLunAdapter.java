/*
 * Turns each PingLunInfo into a feedback-style row, with a ViewHolder created once per inflated
 * row and kept in the tag. Every bind fills or hides each part from the record. The item block
 * hides when the title is empty, the picture frame when the thumbnail is empty, and the reply line
 * when there is no reply. Both click handlers are re-created per bind and call the one registered
 * listener with the row's position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.PingLunInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * The user's comments, in the row of FeedbackAdapter: masked name, time, comment, the item
 * commented on (title, price, picture) and the reply. Delete and taps on the item go to the
 * listener by position.
 */
public class PingLunAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<PingLunInfo> arrayList;
	/**
	 * One listener receives both deletes and item taps; while it is null, both clicks do nothing.
	 */
	private onItemDeleteListener mOnItemDeleteListener;

	public PingLunAdapter(Context context, ArrayList<PingLunInfo> arrayList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	public void setOnCommentDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
		this.mOnItemDeleteListener = mOnItemDeleteListener;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public PingLunInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.feedback_list_layout, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.delete = (TextView) convertView.findViewById(R.id.bt_delete);
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.img_layout);
			holder.state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.feedback = (TextView) convertView.findViewById(R.id.tv_feedback);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PingLunInfo info = arrayList.get(position);
		String name = info.getUsername();
		// Keeps only the first and last character around four asterisks, e.g. "abcd" shows
		// "a****d" and a one-character name "a" shows "a****a".
		holder.id.setText(TextUtils.isEmpty(name) ? ""
				: name.charAt(0) + "****" + name.charAt(name.length() - 1));
		holder.time.setText(info.getTime());
		holder.content.setText(info.getComment());
		holder.title.setText(info.getTitle());
		// A missing price or the exact text 0 shows the fixed 面议 label. Any other text, even 0.00,
		// is shown after the escaped prefix character.
		if (TextUtils.isEmpty(info.getPrice()) || info.getPrice().equals("0")) {
			holder.price.setText("面议");
		} else {
			holder.price.setText("\uffe5" + info.getPrice());
		}
		holder.contentLayout.setVisibility(TextUtils.isEmpty(info.getTitle()) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(info.getUserThumb())) {
			HttpUtil.setImageViewPicture(mContext, info.getUserThumb(), holder.head);
		}
		if (!TextUtils.isEmpty(info.getThumb())) {
			holder.imgLayout.setVisibility(View.VISIBLE);
			HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.img);
		} else {
			holder.imgLayout.setVisibility(View.GONE);
		}
		// A comment has no handling state; the reply, when there is one, shows below it.
		holder.state.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(info.getReply())) {
			holder.feedback.setVisibility(View.VISIBLE);
			holder.feedback.setText(info.getReply());
		} else {
			holder.feedback.setVisibility(View.GONE);
		}
		// Calls onCommentDeleteClick with this row's position; the adapter itself removes nothing
		// and refreshes nothing.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemDeleteListener != null) {
					mOnItemDeleteListener.onCommentDeleteClick(position);
				}
			}
		});
		// Taps anywhere in the item block go to onItemClick. The block is visible, and so
		// tappable, only when the comment has a title.
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemDeleteListener != null) {
					mOnItemDeleteListener.onItemClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the views found once at inflation, so later binds skip findViewById.
	 */
	class ViewHolder {
		TextView content, title, time, id, price, delete, state, feedback;
		ImageView head, img;
		RelativeLayout imgLayout;
		LinearLayout contentLayout;
	}

	public interface onItemDeleteListener {
		void onCommentDeleteClick(int i);

		void onItemClick(int i);
	}
}
