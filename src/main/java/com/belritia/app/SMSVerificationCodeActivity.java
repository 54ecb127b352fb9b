/*
 * Confirms a phone number by having the user enter an SMS code, checking the code through SMSSDK
 * and then recording the verified number with the server. onAction submits the code with the "+86"
 * prefix and shows a wait dialog. The EventHandler registered in onResume receives the submit
 * result on an SDK callback, and afterSubmit moves that result onto the UI thread. On success a
 * background task posts the phone and code for the stored user id. A "succeed" reply returns
 * result code 20001 with isSuccess and phone extras, then the activity finishes.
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
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class SMSVerificationCodeActivity extends BasePublish {

	private TextView tvPhone;
	private EditText etCerificationCode;
	private Intent intent;
	private String sPhone;
	private String sCerificationCode;
	private EventHandler mEventHandler;
	private WaitProgressDialog mDialog;
	/**
	 * Read once in init from the stored user info and sent as the userid parameter of the upload.
	 */
	private int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_smsverification_code);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance().addActivity(this);// 将当前Activity添加到Application集合中
		ActivityCollector.addActivity(this);
		intent = getIntent();
		sPhone = intent.getStringExtra("phone");
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		etCerificationCode = (EditText) findViewById(R.id.et_verification_code);
		tvPhone.setText(sPhone);
		userId=StringUtil.getUserInfo(SMSVerificationCodeActivity.this).getUserId();
		// Only verification-code submissions are handled here; every other SMSSDK event is
		// ignored.
		mEventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				// After event completed,update UI.
				// 根据事件类型判断是否为提交验证码
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// 请求验证验证码
					afterSubmit(result, data);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is registered on every resume but unregistered only in onDestroy; init
		// creates it during onCreate, so it is non-null by the time onResume runs.
		if (null != mEventHandler) {
			SMSSDK.registerEventHandler(mEventHandler);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mEventHandler) {
			SMSSDK.unregisterEventHandler(mEventHandler);
		}
	}

	private void afterSubmit(final int result, final Object data) {
		// afterEvent can be called away from the main thread, so the dialog, toast and task launch
		// are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (result == SMSSDK.RESULT_COMPLETE) {
					// 判断返回值的result
					sendVerificationCodeData();
				} else {
					// On failure the dialog is closed here and data is cast to Throwable; only the
					// message "468" produces a toast, and any other failure shows nothing to the
					// user.
					StringUtil.cancelProgressDialog(SMSVerificationCodeActivity.this, mDialog);
					((Throwable) data).printStackTrace();
					String str = ((Throwable) data).getMessage();
					if ("468".equals(str)) {
						ToastUtil.showMsg(SMSVerificationCodeActivity.this, "验证码不正确");
					}
				}
			};
		});
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_binding:
			sCerificationCode = etCerificationCode.getText().toString().trim();
			// An empty or whitespace-only code is ignored without a toast, dialog or submission.
			if (!TextUtils.isEmpty(sCerificationCode)) {
				// 提交验证码
				mDialog = new WaitProgressDialog(this);
				StringUtil.showProgressDialog(this, mDialog);
				SMSSDK.submitVerificationCode("+86", sPhone, sCerificationCode);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives codes both from onPostExecute and from JsonTools.getResult, which is given this
	 * handler: 103 means a parse error, 104 no results, 105 a data fetch failure, and other codes
	 * are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(SMSVerificationCodeActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SMSVerificationCodeActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SMSVerificationCodeActivity.this, "获取数据异常");
				break;
			}
		}
	};

	private void sendVerificationCodeData() {
		// When offline, only a toast is shown and no request is sent.
		if (NetStates.isNetworkConnected(this)) {
			new SendVerificationCodeDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络无法连接");
		}
	}

	class SendVerificationCodeDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// names and value are parallel lists, so each index in names pairs with the same index
			// in value and the adds must stay in step.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			names.add("action");
			value.add("addrenzheng");
			names.add("userid");
			value.add(String.valueOf(userId));
			names.add("acttype");
			value.add("mobile");
			names.add("mobile");
			value.add(sPhone);
			names.add("idnum");
			value.add(sCerificationCode);
			names.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", names, value);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog is closed before any branch runs, so it is dismissed whatever the reply.
			StringUtil.cancelProgressDialog(SMSVerificationCodeActivity.this, mDialog);
			System.out.println("获取到的发送验证码信息(addrenzheng)为：" + data);
			// An empty reply is reported as a timeout, the literal "error" is routed to code 105,
			// and anything else is parsed for its result field.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(SMSVerificationCodeActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String sResult = JsonTools.getResult(data, handler);
				if (sResult.equals("succeed")) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					ToastUtil.showMsg(SMSVerificationCodeActivity.this, "验证成功");
					Intent intent=new Intent();
					intent.putExtra("isSuccess", true);
					intent.putExtra("phone", sPhone);
					// The caller is expected to read the 20001 result code together with the
					// isSuccess and phone extras.
					setResult(20001, intent);
					finish();
				} else {
					ToastUtil.showMsg(SMSVerificationCodeActivity.this, sResult);
				}
			}
		}

	}
}
