/*
 * Shows a one-to-one text chat with the messaging user named by the "userId" extra, titled with
 * the "conv_title" extra or, when that is empty, the user id itself. init finds or creates the
 * conversation, attaches the adapter and then calls refresh, which reloads every message of the
 * conversation into infos and clears its unread count. Sending, the send-complete callback and
 * incoming events from the same user all end in refresh. The event receiver registered in init is
 * released in onDestroy.
 */
package com.belritia.jiguang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面（极光IM）：conv_title 为标题，userId 为对方的IM用户名
 */
public class ChatActivity extends BasePublish {
	private TextView tvTitle;
	private ListView listView;
	private EditText etContent;
	private String title, targetId;
	private Conversation conversation;
	private List<Message> infos = new ArrayList<Message>();
	private ChatAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jmessage_chat_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.chat_list_view);
		etContent = (EditText) findViewById(R.id.chat_edittext);
		title = getIntent().getStringExtra("conv_title");
		targetId = getIntent().getStringExtra("userId");
		tvTitle.setText(TextUtils.isEmpty(title) ? targetId : title);

		// An existing conversation is reused so its stored history appears; otherwise a new one is
		// created. Every later call relies on conversation being non-null.
		conversation = JMessageClient.getSingleConversation(targetId);
		if (conversation == null) {
			conversation = Conversation.createSingleConversation(targetId);
		}
		// The adapter has to be attached before refresh runs, since refresh calls
		// adapter.notifyDataSetChanged.
		adapter = new ChatAdapter();
		listView.setAdapter(adapter);
		JMessageClient.registerEventReceiver(this);
		refresh();
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_send:
			sendMessage();
			break;
		}
	}

	private void sendMessage() {
		String content = etContent.getText().toString();
		// Whitespace-only input is rejected, but the untrimmed text is what gets sent, so "  hi "
		// goes out with its spaces.
		if (TextUtils.isEmpty(content.trim())) {
			ToastUtil.showMsg(this, "请输入消息内容");
			return;
		}
		Message message = conversation.createSendTextMessage(content);
		message.setOnSendCompleteCallback(new BasicCallback() {
			@Override
			public void gotResult(int code, String desc) {
				// A non-zero code means the send failed; the list is refreshed either way so the
				// message's final state is shown.
				if (code != 0) {
					ToastUtil.showMsg(ChatActivity.this, "消息发送失败");
				}
				refresh();
			}
		});
		JMessageClient.sendMessage(message);
		// Clearing the input and refreshing here shows the outgoing message at once, before the
		// send result arrives.
		etContent.setText("");
		refresh();
	}

	/**
	 * 重新读取会话中的消息，并清除未读数
	 */
	private void refresh() {
		// Resetting the unread count on every refresh keeps it at zero while this screen is open.
		conversation.resetUnreadCount();
		infos.clear();
		infos.addAll(conversation.getAllMessage());
		adapter.notifyDataSetChanged();
		// setSelection scrolls to the newest message; the size check avoids passing -1 when there
		// are no messages.
		if (infos.size() > 0) {
			listView.setSelection(infos.size() - 1);
		}
	}

	/**
	 * 极光IM消息事件（主线程）：对方发来的消息
	 */
	public void onEventMainThread(MessageEvent event) {
		Message msg = event.getMessage();
		// Only messages from the current peer trigger a reload; messages with no sender or from
		// any other user are ignored here.
		if (msg.getFromUser() != null && targetId != null
				&& targetId.equals(msg.getFromUser().getUserName())) {
			refresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JMessageClient.unRegisterEventReceiver(this);
	}

	class ChatAdapter extends BaseAdapter {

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
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.jmessage_chat_item, parent, false);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_chat_name);
			TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chat_content);
			Message msg = infos.get(position);
			String from = msg.getFromUser() == null ? null : msg.getFromUser().getUserName();
			// The peer's messages are labelled with the shown title, and everything else with "我".
			// For example, with targetId "amy", a message from "amy" shows the title, while one
			// from anyone else or with no sender shows "我".
			tvName.setText(targetId != null && targetId.equals(from) ? tvTitle.getText() : "我");
			// Any non-text content shows a fixed placeholder instead of its text.
			if (msg.getContent() instanceof TextContent) {
				tvContent.setText(((TextContent) msg.getContent()).getText());
			} else {
				tvContent.setText("[消息]");
			}
			return convertView;
		}
	}
}
