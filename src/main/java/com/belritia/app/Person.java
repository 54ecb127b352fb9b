/*
 * Shows the logged-in user's personal centre. getUserData runs on create and on every restart. It
 * sends users who are not logged in to the login screen, and otherwise fetches getuserinfo through
 * UserInfoAsyncTask. On success, the task parses info, and the handler fills name, balance and
 * head image when it gets 102. onAction maps each row to the screen it opens and starts it.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 个人中心：显示登录用户的头像、名称、可用余额（getuserinfo），并进入资料、认证、需求、报价、
 * 订单、收藏、资金、店铺和消息/设置。
 */
public class Person extends BasePublish {
	private ImageView mHead;
	private TextView mName, mMoney;
	/**
	 * Both are refreshed from stored user info on each getUserData. isPer decides which profile
	 * editor the head image opens.
	 */
	private int userId, isPer;
	private UserInfo info;
	private WaitProgressDialog dialog;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		mHead = (ImageView) findViewById(R.id.person_head);
		mName = (TextView) findViewById(R.id.userName);
		mMoney = (TextView) findViewById(R.id.money);
		dialog = new WaitProgressDialog(this);
		getUserData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning here refetches the data, so a login or profile edit made elsewhere shows up.
		getUserData();
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			// Returning early skips startActivity, because no intent was chosen for this button.
			return;
		case R.id.person_head:
			// isPer 1 opens the personal editor. Any other value opens the company editor.
			intent = new Intent(this, isPer == 1 ? PerInfoEditor.class : CompanyInfoEditor.class);
			break;
		case R.id.rel_auth:
			intent = new Intent(this, Auth.class);
			break;
		case R.id.rel_demand:
			intent = new Intent(this, DemandAty.class);
			break;
		case R.id.rel_quote:
			intent = new Intent(this, MyQuotate.class);
			break;
		case R.id.rel_order:
			intent = new Intent(this, Order.class);
			break;
		case R.id.rel_collect:
			intent = new Intent(this, Collect.class);
			break;
		case R.id.rel_money:
			intent = new Intent(this, MoneyMain.class);
			break;
		case R.id.rel_store:
			intent = new Intent(this, MyStore.class);
			break;
		case R.id.rel_msg:
			intent = new Intent(this, FragmentMainActivity.class);
			break;
		case R.id.rel_set:
			intent = new Intent(this, Setting.class);
			break;
		// Unknown views return without starting anything, so a stale intent from an earlier click
		// is never reused.
		default:
			return;
		}
		startActivity(intent);
	}

	private void getUserData() {
		userId = StringUtil.getUserInfo(this).getUserId();
		isPer = StringUtil.getUserInfo(this).getIsPer();
		// A user id of 0 or less counts as not logged in. The screen stays open behind the login
		// screen, and onRestart refreshes it on return.
		if (userId <= 0) {
			ToastUtil.showMsg(this, "请先登录");
			startActivity(new Intent(this, UserLogin.class));
		} else if (NetStates.isNetworkConnected(this)) {
			new UserInfoAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					// The real name is preferred, with the user name used when the real name is
					// null or empty.
					mName.setText(TextUtils.isEmpty(info.getTruename()) ? info.getUserName() : info.getTruename());
					mMoney.setText("可用余额:" + info.getMoney());
					// The head image is only loaded when a head URL is present. Otherwise the view
					// keeps its current picture.
					if (!TextUtils.isEmpty(info.getHead())) {
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getHead(), mHead);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(Person.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Person.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Person.this, "获取数据异常");
				break;
			}
		}
	};

	class UserInfoAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getuserinfo");
			names.add("userid");
			values.add(userId + "");
			names.add("type");
			// Sends "uc" as the type of user info requested.
			values.add("uc");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(Person.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// info stays null if parsing fails, and then the handler's 102 branch changes
					// nothing.
					info = JsonTools.getUserInfoData(JsonTools.getData(data, handler), handler);
				} else {
					ToastUtil.showMsg(Person.this, msg);
				}
			}
		}
	}
}
