/*
 * Extends the PerInformation profile screen. Before the superclass runs, it normalises the
 * "userId" extra. When type is "AddFriend", it adds a button that sends a friend request. The
 * request runs in AddFriendAsyncTask against the viewed user's id saved in targetId. Its answer is
 * shown as toasts, and addHandler turns the parse and network error codes into messages.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 用户资料页：按 "userId"（int 或 String）/"UserName" 显示一个用户的资料、发布与关注（同 PerInformation）；
 * type 为 "AddFriend"（还不是好友）时另有“加为好友”按钮。
 */
public class InfomationDataActivity extends PerInformation {
	/**
	 * Holds the viewed user's id as text, or null when there is no "userId" extra. It is sent as
	 * "userid" in the friend request.
	 */
	private String targetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The id is read as a plain Object because callers pass either an int or a String. This
		// has to happen before super.onCreate reads the extra.
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("userId");
		targetId = id == null ? null : String.valueOf(id);
		// Integer.parseInt throws NumberFormatException if the string is not a decimal integer,
		// such as "" or "12a".
		if (id instanceof String) {
			// 有的页面把 userId 作为字符串传来，PerInformation 按 int 读取
			getIntent().putExtra("userId", Integer.parseInt((String) id));
		}
		super.onCreate(savedInstanceState);
		// The button appears only for type "AddFriend". It is added as the last child of the
		// window's content root after the superclass has built its views.
		if ("AddFriend".equals(getIntent().getStringExtra("type"))) {
			Button add = new Button(this);
			add.setText("加为好友");
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login is checked on every click, so logging in while the screen stays open
					// enables the request.
					if (StringUtil.getUserInfo(InfomationDataActivity.this).getUserId() > 0) {
						new AddFriendAsyncTask().execute();
					} else {
						ToastUtil.showMsg(InfomationDataActivity.this, "请先登录");
					}
				}
			});
			((ViewGroup) findViewById(android.R.id.content)).addView(add,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Only codes 103 and 105 produce a toast here. Any other code is ignored.
	 */
	Handler addHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 103) {
				ToastUtil.showMsg(InfomationDataActivity.this, "数据解析错误");
			} else if (msg.what == 105) {
				ToastUtil.showMsg(InfomationDataActivity.this, "获取数据异常");
			}
		}
	};

	class AddFriendAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// The request pairs the viewed user ("userid") with the logged-in user ("myuserid")
			// and a fixed greeting text.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addfriend");
			names.add("userid");
			values.add(targetId);
			names.add("message");
			values.add("请求添加您为好友");
			names.add("myuserid");
			values.add(StringUtil.getUserInfo(InfomationDataActivity.this).getUserId() + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// An empty answer is treated as a timeout. A literal "error" answer goes to addHandler
			// as 105.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(InfomationDataActivity.this, "连接超时");
			} else if (data.equals("error")) {
				addHandler.sendEmptyMessage(105);
			} else {
				String status = JsonTools.getResult(data, addHandler);
				// Any status other than "succeed" is shown as the toast text itself.
				if (status.equals("succeed")) {
					ToastUtil.showMsg(InfomationDataActivity.this, "好友请求发送成功");
				} else {
					ToastUtil.showMsg(InfomationDataActivity.this, status);
				}
			}
		}
	}
}
