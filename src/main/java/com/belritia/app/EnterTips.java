/*
 * Shows the merchant onboarding tips screen. On creation it reads the caller flag and the stored
 * user id, then runs a background request for the user's account details and keeps the parsed
 * result in info. Pressing submit runs a second request; if it succeeds, the user is sent either
 * to the choose screen or to the profile editor, depending on the returned status. Both tasks
 * share one progress dialog, the info field and the handler, which turns numeric message codes
 * into toasts or into the state text.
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
import android.widget.Button;
import android.widget.TextView;

import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 商家入驻提示
 * 
 */
public class EnterTips extends BasePublish {

	/**
	 * Starts as the launching intent and is later overwritten with each navigation intent this
	 * screen starts.
	 */
	private Intent intent;
	/**
	 * Defaults to false when the extra is absent; when true, the back button opens Person before
	 * finishing.
	 */
	private boolean isFrom;
	private int userId;
	/**
	 * Overwritten by whichever task finishes last; case 102 of the handler reads it and skips the
	 * update while it is null.
	 */
	private UserInfo info;
	private WaitProgressDialog dialog;
	private TextView mState;
	private Button btnSubmit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enter_tips);
		// Must follow setContentView, because init looks up views that only exist once the layout
		// is inflated.
		init();
	}

	private void init() {
		mState = (TextView) findViewById(R.id.state);
		btnSubmit = (Button) findViewById(R.id.submit);
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		isFrom = intent.getBooleanExtra("isFrom", false);
		userId = StringUtil.getUserInfo(EnterTips.this).getUserId();
		getData();
	}

	// 获取用户账户详情信息
	private void getData() {
		// With no connection no task runs, so info stays null and the state text is never filled
		// in.
		if (NetStates.isNetworkConnected(EnterTips.this)) {
			new AuthAsyncTask().execute();
		} else {
			ToastUtil.showMsg(EnterTips.this, "网络连接不可用");
		}
	}

	// 获取进驻类型的个人资料
	private void getPesonData() {
		if (NetStates.isNetworkConnected(EnterTips.this)) {
			new PesonDataAsyncTask().execute();
		} else {
			ToastUtil.showMsg(EnterTips.this, "网络连接不可用");
		}
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			if (isFrom) {
				intent = new Intent(EnterTips.this, Person.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.submit:
			getPesonData();
			break;

		default:
			break;
		}
	}

	// 获取进驻类型的个人资料
	class PesonDataAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Names and values are parallel lists where index i of one pairs with index i of the
			// other, so every add must be made to both in the same order.
			String result = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("canrenzheng");
			names.add("userid");
			values.add(userId + "");
			names.add("back");
			values.add("json");
			result = HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php",
					names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的用户资料信息为：" + result);
			// A null or empty response is reported as a connection timeout.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(EnterTips.this, "连接超时");
			} else {
				// The literal body "error" becomes message 105, which the handler shows as a data
				// error toast.
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msgInfo = JsonTools.getResult(result, handler);
					// Any result other than "succeed" is shown to the user verbatim as a toast.
					if (msgInfo.equals("succeed")) {
						String dataInfo = JsonTools.getData(result, handler);
						info = JsonTools
								.getUserInfoData(dataInfo, handler);
						// Status 1 opens the choose screen; any other status opens the profile
						// editor with a prompt to complete the profile first.
						if (info.getStatus() == 1) {
							intent = new Intent(EnterTips.this,
									EnterChoose.class);
							startActivity(intent);
						} else {
							intent = new Intent(EnterTips.this,
									CompanyInfoEditor.class);
							ToastUtil.showMsg(EnterTips.this, "请先完善用户资料后重试");
							startActivity(intent);
						}
					} else {
						ToastUtil.showMsg(EnterTips.this, msgInfo);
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

	// 获取用户账户详情信息
	class AuthAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Same request shape as the submit task but with action getuserinfo and type uc; it
			// only stores info and starts no navigation.
			String result = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getuserinfo");
			names.add("userid");
			values.add(userId + "");
			names.add("type");
			values.add("uc");
			names.add("back");
			values.add("json");
			result = HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php",
					names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的用户信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(EnterTips.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msgInfo = JsonTools.getResult(result, handler);
					if (msgInfo.equals("succeed")) {
						String dataInfo = JsonTools.getData(result, handler);
						info = JsonTools
								.getUserInfoData(dataInfo, handler);
					} else {
						ToastUtil.showMsg(EnterTips.this, msgInfo);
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
	 * Created in a field initializer on the main thread, so messages are handled there and can
	 * touch views; codes not listed here are ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					mState.setVisibility(View.VISIBLE);
					if (info.isVcompany()) {
						mState.setText("你已完成商家入驻流程");
					} else {
						mState.setText("你还未完成商家入驻流程");
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(EnterTips.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(EnterTips.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(EnterTips.this, "获取数据异常");
				break;
			}
		};
	};
}
