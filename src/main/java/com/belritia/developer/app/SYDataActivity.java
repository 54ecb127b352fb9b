package com.belritia.developer.app;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.developer.bean.Friend;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 聊天对象的资料：头像、名字和 ID。type 为 "AddFriend"（还不是好友）时可加为好友，否则可发消息。
 */
public class SYDataActivity extends BasePublish {

	private String targetId, userName, portraitUri;
	private boolean isAddFriend;
	private int myUserId;
	private ImageView ivHead;
	private TextView tvName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		targetId = getIntent().getStringExtra("targetId");
		userName = getIntent().getStringExtra("userName");
		if (userName == null) {
			userName = getIntent().getStringExtra("targetUserName");
		}
		portraitUri = getIntent().getStringExtra("portraitUri");
		isAddFriend = "AddFriend".equals(getIntent().getStringExtra("type"));
		myUserId = StringUtil.getUserInfo(this).getUserId();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		Button btnReturn = new Button(this);
		btnReturn.setText("返回");
		btnReturn.setOnClickListener(v -> finish());
		TextView title = new TextView(this);
		title.setText("详细资料");
		titleBar.addView(btnReturn);
		titleBar.addView(title);
		ivHead = new ImageView(this);
		tvName = new TextView(this);
		TextView tvId = new TextView(this);
		Button btnAction = new Button(this);
		root.addView(titleBar);
		root.addView(ivHead, new LinearLayout.LayoutParams(160, 160));
		root.addView(tvName);
		root.addView(tvId);
		root.addView(btnAction);
		setContentView(root);

		showInfo();
		if (targetId != null) {
			tvId.setText("ID:880" + targetId);
		}
		btnAction.setText(isAddFriend ? "加为好友" : "发消息");
		btnAction.setOnClickListener(v -> {
			if (TextUtils.isEmpty(targetId)) {
				ToastUtil.showMsg(this, "用户信息有误");
			} else if (isAddFriend) {
				sendFriendsData();
			} else {
				RongIMUtils.startPrivateChat(this, targetId, userName);
				finish();
			}
		});
		if (!TextUtils.isEmpty(targetId) && NetStates.isNetworkConnected(this)) {
			new InfoAsyncTask().execute();
		}
	}

	private void showInfo() {
		tvName.setText(userName);
		if (!TextUtils.isEmpty(portraitUri)) {
			HttpUtil.setImageViewPicture(getApplicationContext(), portraitUri, ivHead, R.drawable.im_head_default);
		} else {
			ivHead.setImageResource(R.drawable.im_head_default);
		}
	}

	private void sendFriendsData() {
		if (NetStates.isNetworkConnected(this)) {
			new AddFriendAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/** 获取对方的资料 */
	class InfoAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getfriendinfo");
			names.add("userid");
			values.add(targetId);
			names.add("myuserid");
			values.add(myUserId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://api.example/api/app3.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data) || data.equals("error")) {
				return;
			}
			if (JsonTools.getResult(data, handler).equals("succeed")) {
				Friend friend = JsonTools.getFriend(JsonTools.getData(data, handler), handler);
				if (friend != null) {
					userName = friend.getName();
					Uri uri = friend.getPortraitUri();
					portraitUri = uri == null ? null : uri.toString();
					showInfo();
				}
			}
		}
	}

	/** 发送好友请求 */
	class AddFriendAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addfriend");
			names.add("userid");
			values.add(targetId);
			names.add("message");
			values.add("请求添加您为好友");
			names.add("myuserid");
			values.add(myUserId + "");
			names.add("type");
			values.add("rc");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(SYDataActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String status = JsonTools.getResult(data, handler);
				if (status.equals("succeed")) {
					ToastUtil.showMsg(SYDataActivity.this, "好友请求发送成功");
				} else {
					ToastUtil.showMsg(SYDataActivity.this, status);
				}
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(SYDataActivity.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(SYDataActivity.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
