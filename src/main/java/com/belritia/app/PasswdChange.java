/*
 * Drives one screen that, depending on the "type" extra, shows a mode chooser, a change-password
 * form, a reset form or a result panel, all held in one layout. Clicks reach onAction, and both
 * submit buttons call isNull, which copies the form into String fields and validates them for the
 * current type. Validation then calls getCheckData or getResetData, which start an AsyncTask only
 * when NetStates reports a connection. On "succeed" each task logs out, clears and closes the
 * userId tables, nulls the Const location fields and opens UserLogin; other replies end in a
 * toast, some through the handler.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.im.android.api.JMessageClient;

import com.belritia.common.Const;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 密码修改,密码重置
 * 
 */
public class PasswdChange extends BasePublish {
	/**
	 * init changes the visibility of only the panels named in the branch matching type; the others
	 * keep the visibility set in the layout.
	 */
	private LinearLayout change_ok, newpwd_change, select_type, chongzhi,reset_ok;
	private EditText mContent, emill, user1, passwd_new2, passwd_new,
			passwd;
	private CheckBox cbPassword;
	private UserInfo info;
	/**
	 * isNull fills these on each submit, and the background tasks read these fields rather than
	 * the views.
	 */
	private String user_info, password, xpassword, xpassword2;
	/**
	 * userId comes from the stored user info and selects the BFDManager and PFDManager instances
	 * that are cleared on logout.
	 */
	private int userId = -1,userid_info;
	/**
	 * Stays -1 unless the launching intent carries a "temp" extra; btn_return opens UserLogin only
	 * when it is 1.
	 */
	private int temp = -1;
	/**
	 * Taken from the "username" extra and overwritten in select_change; CheckDataAsyncTask sends
	 * this value, not the text in user1.
	 */
	private String username = null;
	private Intent intent;
	/**
	 * type picks the panel shown in init and the check run in isNull; any other value, null
	 * included, keeps the layout defaults, and submit then sends nothing.
	 */
	private String model, type, emilla, username1;
	/**
	 * One dialog serves both tasks; onPreExecute shows it, and onPostExecute or onDestroy cancels
	 * it.
	 */
	private WaitProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwd_change_layout);
		// init looks views up by id, so it must run after setContentView.
		init();
	}

	private void init() {
		mContent = (EditText) findViewById(R.id.content);
		emill = (EditText) findViewById(R.id.emill);
		user1 = (EditText) findViewById(R.id.user1);
		passwd_new2 = (EditText) findViewById(R.id.passwd_new2);
		passwd_new = (EditText) findViewById(R.id.passwd_new);
		passwd = (EditText) findViewById(R.id.passwd);
		cbPassword = (CheckBox) findViewById(R.id.cb_password);
		select_type = (LinearLayout) findViewById(R.id.select_type);
		change_ok = (LinearLayout) findViewById(R.id.change_succeed);
		reset_ok = (LinearLayout) findViewById(R.id.reset_ok);
		chongzhi = (LinearLayout) findViewById(R.id.chongzhi);
		newpwd_change = (LinearLayout) findViewById(R.id.newpwd_change);
		intent = new Intent();
		intent = getIntent();
		user_info = StringUtil.getUserInfo(PasswdChange.this).getUserName();
		userId = StringUtil.getUserInfo(PasswdChange.this).getUserId();
		username = intent.getStringExtra("username");
		temp = intent.getIntExtra("temp", -1);
		dialog = new WaitProgressDialog(this);
		model = intent.getStringExtra("model");
		type = intent.getStringExtra("type");
		// Example: with type 重置 and no username extra, select_type is hidden, chongzhi is shown
		// and user1 is filled with the stored user name.
		if ("类型选择".equals(type)) {
			newpwd_change.setVisibility(View.GONE);
			select_type.setVisibility(View.VISIBLE);
		} else if ("修改成功".equals(type)) {
			newpwd_change.setVisibility(View.GONE);
			change_ok.setVisibility(View.VISIBLE);
		}else if ("重置成功".equals(type)) {
			chongzhi.setVisibility(View.GONE);
			reset_ok.setVisibility(View.VISIBLE);
		}else if ("修改".equals(type)) {
			newpwd_change.setVisibility(View.VISIBLE);
			select_type.setVisibility(View.GONE);
		}else if ("重置".equals(type)) {
			select_type.setVisibility(View.GONE);
			chongzhi.setVisibility(View.VISIBLE);
			// A user name passed by the caller takes precedence over the stored one.
			if (username!=null) {
				user1.setText(username);
			}else {
				user1.setText(user_info);
			}
		}
		//显示密码

		cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					passwd_new.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
					passwd_new2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
					passwd_new.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
					passwd_new2.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
				}else {
					passwd_new.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					passwd_new2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					passwd_new.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
					passwd_new2.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
				}
			}
		});
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.back:
			intent = new Intent(PasswdChange.this, GoblinVoice.class);
			startActivity(intent);
			break;
		case R.id.select_help:
			intent = new Intent(PasswdChange.this, WebActivity.class);
			intent.putExtra("help", 2);
			startActivity(intent);
			break;
		// Relaunches this activity in change mode with the stored user name and finishes the
		// current instance, so only one copy is left on the back stack.
		case R.id.select_change:
			intent = new Intent(PasswdChange.this, PasswdChange.class);
			intent.putExtra("type", "修改");
			username = StringUtil.getUserInfo(PasswdChange.this).getUserName();
			intent.putExtra("username", username);
			startActivity(intent);
			finish();
			break;
		case R.id.select_reset:
			intent = new Intent(PasswdChange.this, PasswordResetActivity.class);
			startActivity(intent);
			finish();
			break;
		// Both submit ids go through isNull, and it branches on type, so one path serves both the
		// change form and the reset form.
		case R.id.submit:
			isNull();
			break;
		case R.id.submit_xpwd:
			isNull();
			break;
		case R.id.btn_return:
			// Callers that pass temp=1 are sent on to UserLogin; otherwise the screen simply
			// closes.
			if (temp == 1) {
				intent = new Intent(PasswdChange.this, UserLogin.class);
				startActivity(intent);
				finish();

			} else {
				finish();

			}
			break;
			// Logs out of the app and JMessageClient, empties both per-user tables before closing
			// them, then opens UserLogin.
			case R.id.return_center:
			StringUtil.LogOut(PasswdChange.this);
			JMessageClient.logout();
			BFDManager.getInstance(PasswdChange.this, userId).deleteTable();
			PFDManager.getInstance(PasswdChange.this, userId).deleteTable();
			BFDManager.getInstance(PasswdChange.this, userId).close();
			PFDManager.getInstance(PasswdChange.this, userId).close();
			intent = new Intent(PasswdChange.this, UserLogin.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}



	/**
	 * 密码修改
	 */
	private void getCheckData() {
		// Without a connection only a toast is shown and no request is sent.
		if (NetStates.isNetworkConnected(this)) {
			CheckDataAsyncTask mCheckDataAsyncTask = new CheckDataAsyncTask();
			mCheckDataAsyncTask.execute();
		} else {
			ToastUtil.showMsg(PasswdChange.this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a dialog still shown by a pending task, so it does not stay attached to the
		// destroyed window.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * 密码重置
	 */
	private void getResetData() {
		if (NetStates.isNetworkConnected(this)) {
			ResetDataAsyncTask mResetDataAsyncTask = new ResetDataAsyncTask();
			mResetDataAsyncTask.execute();
		} else {
			ToastUtil.showMsg(PasswdChange.this, "网络连接不可用");
		}

	}

	/**
	 * 输入框内容非空验证
	 */
	private void isNull() {
		// All five fields are read whatever the type is, though each branch uses only some of
		// them.
		username1 = user1.getText().toString();
		emilla = emill.getText().toString();
		password = passwd.getText().toString();
		xpassword = passwd_new.getText().toString();
		xpassword2 = passwd_new2.getText().toString();
		if ("修改".equals(type)) {
			// Checks run in this order: the two new passwords must match, the old one must not be
			// empty, and the new one needs at least 6 characters. Example: old "a", new "abc12"
			// twice passes the first two checks, fails 5<6 and shows the too-short toast. Two
			// empty new passwords match each other and then fail on length.
			if (!xpassword.equals(xpassword2)) {
				ToastUtil.showMsg(PasswdChange.this, "两次输入的新密码不一致，请重新输入");
			} else {
				if (TextUtils.isEmpty(password)) {
					ToastUtil.showMsg(PasswdChange.this, "请输入完整的信息");
				} else {
					if (xpassword.length()<6) {
						ToastUtil.showMsg(PasswdChange.this, "密码长度过短");
					} else {
						getCheckData();
					}
				}
			}
		} else if ("重置".equals(type)) {
			// The reset is rejected only when both user name and email are empty; one of them
			// filled is enough to send the request.
			if (TextUtils.isEmpty(username1) && TextUtils.isEmpty(emilla)) {
				ToastUtil.showMsg(PasswdChange.this, "请输入完整的信息");
			} else {
				getResetData();
			}
		}
	}

	/**
	 * The request is built as two parallel lists, where proNames[i] pairs with proValues[i], so
	 * every add must be made to both lists in the same order.
	 */
	class ResetDataAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> proNames = new ArrayList<String>();
			ArrayList<String> proValues = new ArrayList<String>();
			proNames.add("action");
			proValues.add("pwdcz");
			proNames.add("title");
			proValues.add(username1);
			proNames.add("content");
			proValues.add(emilla);
			proNames.add("typeid");
			proValues.add("139");
			proNames.add("back");
			proValues.add("json");
			// Runs on a worker thread; the returned string is passed to onPostExecute on the main
			// thread.
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop.example/api/app.php", proNames, proValues);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + result);
			// An empty or null reply counts as a timeout, the literal "error" posts code 105, and
			// any other reply goes to JsonTools.getResult, whose result is "succeed" or else
			// becomes the toast text.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PasswdChange.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String errorLogType = JsonTools
							.getResult(result, handler);
					if (errorLogType.equals("succeed")){
						ToastUtil.showMsg(PasswdChange.this, "操作成功");
						// Order on success: clear the session, leave JMessage, empty then close
						// both userId tables, null the Const fields, start UserLogin and finish
						// this screen.
						StringUtil.LogOut(PasswdChange.this);
						JMessageClient.logout();
						BFDManager.getInstance(PasswdChange.this, userId).deleteTable();
						PFDManager.getInstance(PasswdChange.this, userId).deleteTable();
						BFDManager.getInstance(PasswdChange.this, userId).close();
						PFDManager.getInstance(PasswdChange.this, userId).close();
						// Clearing these static fields keeps location and contact values from this
						// account out of the next login.
						Const.vAddress = null;
						Const.vContact = null;
						Const.vTel = null;
						Const.vLongitude = null;
						Const.vLatitude = null;
						Const.vAreId = null;
						intent = new Intent(PasswdChange.this, UserLogin.class);
						startActivity(intent);
						finish();
					}else {
						ToastUtil.showMsg(PasswdChange.this, errorLogType);
					}
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	/**
	 * Sends the old and new passwords together with the username field, then handles the reply
	 * just as ResetDataAsyncTask does.
	 */
	class CheckDataAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> proNames = new ArrayList<String>();
			ArrayList<String> proValues = new ArrayList<String>();
			proNames.add("action");
			proValues.add("pwdrzxg");
			proNames.add("username");
			proValues.add(username);
			proNames.add("password");
			proValues.add(password);
			proNames.add("xpassword");
			proValues.add(xpassword);
			proNames.add("back");
			proValues.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop.example/api/app.php", proNames, proValues);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PasswdChange.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String errorLogType = JsonTools
							.getResult(result, handler);
					// Success runs the same teardown as a reset; only the toast text differs.
					if (errorLogType.equals("succeed")){
						ToastUtil.showMsg(PasswdChange.this, "修改成功");
						StringUtil.LogOut(PasswdChange.this);
						JMessageClient.logout();
						BFDManager.getInstance(PasswdChange.this, userId).deleteTable();
						PFDManager.getInstance(PasswdChange.this, userId).deleteTable();
						BFDManager.getInstance(PasswdChange.this, userId).close();
						PFDManager.getInstance(PasswdChange.this, userId).close();
						Const.vAddress = null;
						Const.vContact = null;
						Const.vTel = null;
						Const.vLongitude = null;
						Const.vLatitude = null;
						Const.vAreId = null;
						intent = new Intent(PasswdChange.this, UserLogin.class);
						startActivity(intent);
						finish();
					}else {
						ToastUtil.showMsg(PasswdChange.this, errorLogType);
					}
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	/**
	 * Created with the field initializer on the main thread, so messages sent here are handled on
	 * the main looper. Codes other than 103, 104 and 105 are ignored; JsonTools.getResult receives
	 * this handler as well.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(PasswdChange.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PasswdChange.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PasswdChange.this, "获取数据异常");
				break;
			}

		};
	};
}
