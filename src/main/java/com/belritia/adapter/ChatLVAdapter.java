/*
 * Renders a chat message list in which every row shows a date and the message text. The text color
 * depends on whether the message's user id matches the logged-in user's id. The adapter reports
 * two view types, chosen from each message's getMsgType flag. Rows reuse views through a holder
 * kept in the view tag.
 */
package com.belritia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.MessageInfo;
import com.belritia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ChatLVAdapter extends BaseAdapter {
	/**
	 * These constants are the values returned by getItemViewType. They must stay within 0 to
	 * getViewTypeCount() - 1, which is 0 and 1 here.
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}
	private int myUserId = -1;
	private List<MessageInfo> list;
	private Context mContext;
	private LayoutInflater inflater;
	private String toUsername;
	public ChatLVAdapter(Context context, List<MessageInfo> list) {
		this.list = list;
		mContext = context;
		inflater = LayoutInflater.from(context);
		// The current user's id is read once, at construction. Rows are compared against this
		// cached value, not against a fresh lookup.
		myUserId = StringUtil.getUserInfo(context).getUserId();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Replaces the backing list without notifying; the ListView refreshes only after
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<MessageInfo> list) {
		this.list = list;
	}

	@Override
	public MessageInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		MessageInfo entity = list.get(position);
		// A true message type maps to IMVT_COM_MSG and a false one to IMVT_TO_MSG.
		if (entity.getMsgType()) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			// Both view types inflate the same layout, so the type only splits the recycling
			// pools.
			convertView = inflater.inflate(
					R.layout.message_chat_listview_item, null);
			vh = new ViewHodler();
			vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			vh.tvContact = (TextView) convertView
					.findViewById(R.id.tv_contact);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		MessageInfo info = list.get(position);
		vh.tvDate.setText(info.getDate());
		vh.tvContact.setText(info.getMessage());
		// Rows sent by the cached user id get the first color and all others the second. Both
		// colors are set on every bind so a recycled row never keeps the wrong one.
		if(myUserId == info.getUserId()){
			vh.tvContact.setTextColor(Color.parseColor("#6CB2FF"));	
		}else{
			vh.tvContact.setTextColor(Color.parseColor("#999999"));
		}
		return convertView;
	}

	class ViewHodler {
		TextView tvDate;
		TextView tvContact;
	}
}
