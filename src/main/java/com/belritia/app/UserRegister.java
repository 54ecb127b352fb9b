/*
 * Registration screen: it checks the user name, password and confirmation locally, requires the
 * agreement box to be ticked, and then posts a register request on a background task. The reply is
 * parsed through JsonTools, which is given the handler and so may post status codes to it. Code
 * 105 is also posted here when the reply is the literal text "error". On code 102 with parsed user
 * data, the handler stores the user id in the static field and starts a second request that sends
 * that id. It then clears the saved location values in Const, registers the same name with the
 * JMessageClient IM service, and opens RegisterSuccess.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.belritia.common.Const;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.database.UserEntry;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

// 用户注册

public class UserRegister extends BasePublish {
	private EditText mUserName, mPassword,mRePassword;
	private RelativeLayout relImageType;// 选择身份布局
	private ArrayList<String> infos;
	private com.belritia.entity.UserInfo info;
	private String userName, password, rePassword, mobile, qq, email;
	private boolean isPerson = true;// 是否是普通客户
	private CheckBox cbUserAgreement;
	private TextView tvUserAgreement,tvType;
	private WaitProgressDialog dialog;
	private Intent intent;
	/**
	 * Static so the second request can read it on its worker thread after the handler sets it.
	 */
	static int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register_layout);
		StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
		ActivityCollector.addActivity(this);
		init();
	}

	private void init() {
		mUserName = (EditText) findViewById(R.id.user_name);
		mPassword = (EditText) findViewById(R.id.password);
		mRePassword = (EditText) findViewById(R.id.re_password);
		relImageType = (RelativeLayout) findViewById(R.id.rel_image_type);
		cbUserAgreement = (CheckBox)findViewById(R.id.cb_user_agreement);
		tvUserAgreement = (TextView)findViewById(R.id.tv_user_agreement);
		tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tvUserAgreement.getPaint().setAntiAlias(true);
		tvType = (TextView) findViewById(R.id.tv_type);
		infos = new ArrayList<String>();
		infos.add("制造企业");
		infos.add("商贸企业");
		infos.add("服务企业");
		infos.add("加工企业");
		infos.add("食品企业");
		infos.add("本地商户");
		infos.add("中介咨询");
		infos.add("个体商户");
		intent = this.getIntent();// 得到传过来的数值
		// A missing extra yields false, overriding the field's initial true; the flag only changes
		// which toast the empty-field check shows.
		isPerson = intent.getBooleanExtra("isPerson", false);
		dialog = new WaitProgressDialog(this);
		tvUserAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(UserRegister.this, UserAgreementAty.class);
				startActivity(intent);
				// The box is ticked as soon as the agreement screen is opened, so opening it is
				// enough to pass the check in isNull.
				cbUserAgreement.setChecked(true);
			}
		});
	}


	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.submit:
			isNull();
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure. For example, name "12345" (length 5)
	 * fails the 6–128 length check before the password is looked at. A 6-character password that
	 * differs from its confirmation fails only at the equals check.
	 */
	private void isNull() {
		userName = mUserName.getText().toString();
		password = mPassword.getText().toString();
		rePassword = mRePassword.getText().toString();
		if (isPerson == true){
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(rePassword)) {
				ToastUtil.showMsg(this, "请输入完整的注册信息");
				return;
			}
		}else {
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(rePassword)) {
				ToastUtil.showMsg(this, "请完善必填的注册信息");
				return;
			}
		}
		int unLenght = userName.length();
		if (unLenght < 6 || unLenght > 128) {
			ToastUtil.showMsg(this, "请输入手机号或QQ号");
			return;
		}
		int pLenght = password.length();
		if (pLenght < 6 || pLenght > 128) {
			// 不能小于6位
			ToastUtil.showMsg(this, "请输入6位以上的密码");
			return;
		}
		if (!password.equals(rePassword)) {
			ToastUtil.showMsg(this, "输入的确认密码有误");
			return;
		}
		// The request goes out only when every check passes and the box is ticked.
		if (cbUserAgreement.isChecked()){
			geRegisterData();
		}else {
			ToastUtil.showMsg(this, "请先阅读用户协议");
		}
	}
	private void geRegisterData() {
		// Without a connection nothing is sent and no dialog is shown.
		if (NetStates.isNetworkConnected(this)){
			new RegisterAsyncTask().execute();
		}else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}	
	}
	class RegisterAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists, so an entry at index i in one pairs with index
			// i in the other; they must be appended together.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("register");// 注册
			names.add("username");
			values.add(userName);
			names.add("password");
			values.add(password);
			names.add("type");
			// Both "type" and "devicetype" are sent as the fixed value "2"; the user-type choice
			// does not change them.
			values.add("2");// 注册类型
			names.add("devicetype");
			values.add("2");// 设备类型
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing())
				dialog.cancel();
			System.out.println("获取到的用户注册信息为：" + data);
			// An empty reply is treated as a timeout. Only a non-empty reply that is not "error"
			// reaches JSON parsing.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(UserRegister.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					// info is set here before any handler message is processed. Messages posted
					// from this main-thread callback are queued, so case 102 finds info filled in.
					info = JsonTools.getLoginData(data1, handler);
				} else {
					ToastUtil.showMsg(UserRegister.this, msg);
				}
			}
		}
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// With a null info, code 102 does nothing.
				if (info != null){
					userId = info.getUserId();
					setRcuserData();
					// 将之前位置的值清空
					Const.vAddress = null;
					Const.vContact = null;
					Const.vTel = null;
					Const.vAreId = null;
					Const.vLatitude = null;
					Const.vLongitude = null;
					ToastUtil.showMsg(UserRegister.this, "注册成功");

					//调用极光IM注册
					JMessageClient.register(userName, "123456", new BasicCallback() {
						@Override
						public void gotResult(int i, String s) {
							if (i == 0){
								Log.e("注册成功","--------");
								final UserInfo myInfo = JMessageClient.getMyInfo();
								final String username = myInfo.getUserName();
								final String appKey = myInfo.getAppKey();

								// A local UserEntry is created only when none exists for this name
								// and app key, so repeated registrations add no duplicate rows.
								UserEntry user = UserEntry.getUser(username, appKey);
								if (null == user) {
									user = new UserEntry(username, appKey);
									user.save();
								}
							}
						}
					});
					intent = new Intent(UserRegister.this, RegisterSuccess.class);
					// The field intent is reused. RegisterSuccess receives the parsed user object
					// and the plain password typed here.
					intent.putExtra("info", info);
					intent.putExtra("password", password);
					startActivity(intent);
					finish();
				}
				break;
			case 103:
				ToastUtil.showMsg(UserRegister.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(UserRegister.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(UserRegister.this, "获取数据异常");
				break;
			}
		};
	};

	private void setRcuserData() {
		if (NetStates.isNetworkConnected(this)){
			new RcuserAsyncTask().execute();
		}else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * Sends "setrcuser" with the static userId set in case 102. Its parsed result can post codes
	 * to the same handler but is otherwise unused.
	 */
	class RcuserAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("setrcuser");
			names.add("userid");
			values.add(userId+"");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(UserRegister.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				JsonTools.getResult(data, handler);
			}
		}
	}
}
