/*
 * Lists every messaging conversation with its title, last message, time and unread badge, and
 * opens ChatActivity for the tapped row. refresh rebuilds the list from the messaging client,
 * toggles the empty-state text, sums the unread counts and reports the total to the host activity
 * when the host implements FragmentACallBack. It runs when the view is created, on every onResume
 * and on each incoming message event while the view exists. The event receiver is registered in
 * init and released in onDestroyView.
 */
package com.belritia.jiguang.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.belritia.app.R;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表（极光IM）：显示每个会话的标题、最后一条消息和未读数，点击进入聊天界面；
 * 未读总数通过 FragmentACallBack 交给主界面显示在底部标签上。
 */
public class ConversationListFragment extends Fragment {

	/** 主界面实现：显示会话未读总数 */
	public interface FragmentACallBack {
		/**
		 * Receives the sum of unread messages across all conversations each time the list
		 * refreshes.
		 */
		public void setCount(int count);
	}

	private RelativeLayout stateLayout;
	private ListView listView;
	private TextView tvNull;
	private ConversationAdapter adapter;
	private List<Conversation> infos = new ArrayList<Conversation>();
	private FragmentACallBack callBack;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The callback is kept only when the host implements it; otherwise totals are computed but
		// never reported.
		if (context instanceof FragmentACallBack) {
			callBack = (FragmentACallBack) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jmessage_conversation_list, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		stateLayout = (RelativeLayout) view.findViewById(R.id.state_view);
		// A status-bar spacer view coloured like the title bar is added to the top layout.
		View statusView = StringUtil.createStatusView(getActivity(), getActivity().getResources().getColor(R.color.title_background_color));
		stateLayout.addView(statusView);
		listView = (ListView) view.findViewById(R.id.conv_list_view);
		tvNull = (TextView) view.findViewById(R.id.null_conversation);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes infos directly, which works because the adapter shows infos
				// in that same order.
				Conversation conv = infos.get(position);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// These extra keys match the ones ChatActivity reads for its title and peer id.
				intent.putExtra("conv_title", conv.getTitle());
				intent.putExtra("userId", conv.getTargetId());
				startActivity(intent);
			}
		});
		// 收到新消息时刷新列表
		JMessageClient.registerEventReceiver(this);
		// The adapter is attached above because refresh calls notifyDataSetChanged on it.
		refresh();
	}

	/**
	 * 重新读取会话列表和未读总数
	 */
	private void refresh() {
		// The whole list is rebuilt on every refresh, with no incremental update.
		infos.clear();
		infos.addAll(JMessageClient.getConversationList());
		adapter.notifyDataSetChanged();
		tvNull.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
		// The badge total is a plain sum, so conversations with 2 and 3 unread messages report 5.
		int count = 0;
		for (Conversation conv : infos) {
			count += conv.getUnReadMsgCnt();
		}
		if (callBack != null) {
			callBack.setCount(count);
		}
	}

	/**
	 * 极光IM消息事件（主线程）
	 */
	public void onEventMainThread(MessageEvent event) {
		// refresh touches the adapter and tvNull, so it runs only while the fragment's view
		// exists.
		if (getView() != null) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从聊天界面返回时未读数已清零
		refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		JMessageClient.unRegisterEventReceiver(this);
	}

	class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder caches the four views on the row, so findViewById runs only when a row is
			// first inflated.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.jmessage_conversation_item, parent, false);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.conv_item_name);
				holder.tvContent = (TextView) convertView.findViewById(R.id.conv_item_content);
				holder.tvDate = (TextView) convertView.findViewById(R.id.conv_item_date);
				holder.tvUnread = (TextView) convertView.findViewById(R.id.conv_item_unread);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Conversation conv = infos.get(position);
			holder.tvName.setText(conv.getTitle());
			Message last = conv.getLatestMessage();
			// With no latest message, both fields are blanked because a recycled row may still
			// hold the text of another conversation.
			if (last != null) {
				if (last.getContent() instanceof TextContent) {
					holder.tvContent.setText(((TextContent) last.getContent()).getText());
				} else {
					holder.tvContent.setText("[消息]");
				}
				// The time is shown as month-day hour:minute in the device's default locale.
				holder.tvDate.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.getCreateTime())));
			} else {
				holder.tvContent.setText("");
				holder.tvDate.setText("");
			}
			int unread = conv.getUnReadMsgCnt();
			// The badge is hidden at zero so a recycled row never shows a stale count.
			if (unread > 0) {
				holder.tvUnread.setText(String.valueOf(unread));
				holder.tvUnread.setVisibility(View.VISIBLE);
			} else {
				holder.tvUnread.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		TextView tvName, tvContent, tvDate, tvUnread;
	}
}
