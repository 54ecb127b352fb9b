/*
 * Checks the typed account and password, posts them to the login action, and on success saves the
 * user in preferences and signs in to the two IM clients. onAction leads to isNull, then
 * getLoginData, then LoginAsyncTask. The task parses the reply into info through JsonTools with
 * the handler, and handler case 102 finishes the login with loginData. isFirst decides whether the
 * main screen opens before this one closes with RESULT_OK.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import io.rong.imkit.RongIM;

import com.belritia.common.Const;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.database.UserEntry;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 用户登录：登录成功后保存用户信息、登录极光IM并返回（RESULT_OK）；
 * 由登录注册选择界面进入（isFirst 为 1）时进入主界面。
 */
public class UserLogin extends BasePublish {
	private EditText mUserName, mPassword;
	private String userName, password;
	private UserInfo info;
	private WaitProgressDialog dialog;
	/**
	 * 1 when the caller asks for the main screen to open after login; defaults to 0.
	 */
	private int isFirst;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_login_layout);
		StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mUserName = (EditText) findViewById(R.id.user_name);
		mPassword = (EditText) findViewById(R.id.password);
		isFirst = getIntent().getIntExtra("isFirst", 0);
		dialog = new WaitProgressDialog(this);
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.login_submit:
			isNull();
			break;
		case R.id.tv_register:
			intent = new Intent(this, UserRegister.class);
			startActivity(intent);
			break;
		case R.id.tv_forget_password:
			intent = new Intent(this, PasswordResetActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void isNull() {
		// The user name is trimmed but the password is kept exactly as typed, so spaces inside it
		// count.
		userName = mUserName.getText().toString().trim();
		password = mPassword.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			ToastUtil.showMsg(this, "请输入用户名");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showMsg(this, "请输入密码");
			return;
		}
		getLoginData();
	}

	private void getLoginData() {
		if (NetStates.isNetworkConnected(this)) {
			new LoginAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class LoginAsyncTask extends AsyncTask<String, String, String> {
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
			values.add("login");
			names.add("account");
			values.add(userName);
			names.add("pwd");
			values.add(password);
			names.add("devicetype");
			// Sent as the fixed value 2 for every login from this screen.
			values.add("2");// 设备类型
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing())
				dialog.cancel();
			System.out.println("获取到的用户登录信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(UserLogin.this, "连接超时");
			} else if (data.equals("error")) {
				// A literal error reply is routed through the handler as 105 so it shares the
				// handler's toast.
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				// Written with the literal first so that a null result gives a toast instead of an
				// exception.
				if ("succeed".equals(msg)) {
					String data1 = JsonTools.getData(data, handler);
					// onPostExecute never sends 102 itself; it only parses into info, so any 102
					// comes from a JsonTools call that receives this handler.
					info = JsonTools.getLoginData(data1, handler);
				} else {
					ToastUtil.showMsg(UserLogin.this, msg);
				}
			}
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// A 102 with no parsed user does nothing, and the screen stays open.
				if (info != null) {
					loginData();
					// 将之前用户的收货地址清空
					Const.vAddress = null;
					Const.vContact = null;
					Const.vTel = null;
					Const.vAreId = null;
					Const.vLatitude = null;
					Const.vLongitude = null;
					ToastUtil.showMsg(UserLogin.this, "登录成功");
					if (isFirst == 1) {
						intent = new Intent(UserLogin.this, FragmentMainActivity.class);
						startActivity(intent);
					}
					// Sets RESULT_OK for the caller even when the main screen was also started.
					setResult(RESULT_OK);
					finish();
				}
				break;
			case 103:
				ToastUtil.showMsg(UserLogin.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(UserLogin.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(UserLogin.this, "获取数据异常");
				break;
			}
		};
	};

	/**
	 * 保存登录信息并登录极光IM
	 */
	private void loginData() {
		// Login state goes into the "belritia" file; commit writes synchronously before the IM
		// logins start.
		SharedPreferences setting = getSharedPreferences("belritia", Context.MODE_PRIVATE); // 存放登陆信息
		SharedPreferences.Editor editor = setting.edit();
		editor.putInt("userId", info.getUserId());
		editor.putString("userName", info.getUserName());
		editor.putString("passWord", password);
		// An empty thumb is stored as "" under portraituri, while userHead keeps the raw value,
		// which may be null.
		editor.putString("portraituri", TextUtils.isEmpty(info.getThumb()) ? "" : info.getThumb());
		editor.putInt("isPer", info.getIsPer());
		editor.putString("companyName", info.getCompany());
		editor.putString("userHead", info.getThumb());
		editor.putBoolean("is_login", true);
		editor.putBoolean("iscomment", info.isComment());
		editor.putString("token", info.getToken());
		editor.commit();
		// 保存配置文件
		SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("name", info.getUserName());
		ed.putString("habit", password);
		ed.commit();

		// 极光登陆
		JMessageClient.login(info.getUserName(), "<im-password>", new BasicCallback() {
			@Override
			public void gotResult(int code, String message) {
				if (code == 0) {
					cn.jpush.im.android.api.model.UserInfo myInfo = JMessageClient.getMyInfo();
					String userName = myInfo.getUserName();
					String appKey = myInfo.getAppKey();
					// Looks up a local entry by user name and app key and saves a new one only if
					// none exists, so repeated logins add no duplicates.
					UserEntry user = UserEntry.getUser(userName, appKey);
					if (user == null) {
						user = new UserEntry(userName, appKey);
						user.save();
					}
				} else {
					ToastUtil.showMsg(getApplicationContext(), "IM登录失败");
				}
			}
		});
		// Connects the second IM client with the server token and a null callback, so its outcome
		// is not checked here.
		RongIM.connect(info.getToken(), null); // 融云登录
	}
}
