/*
 * Checks a mainland phone number and asks SMSSDK to send it a verification code. On success it
 * opens SMSVerificationCodeActivity for the code entry and hands the confirmed number back to its
 * caller. The event handler is built in init(), registered in onResume and unregistered in
 * onDestroy. It runs its UI work through runOnUiThread and dismisses the wait dialog shown by the
 * next button. Request code 20000 with result 20001 is the only pair that ends this screen with
 * result 10001.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

/**
 * 功能：绑定手机号码
 * 
 */
public class BindingPhoneNumberActivity extends BasePublish {
	private EditText etPhone;// 手机号
	/**
	 * The trimmed number from the last next-button press.
	 */
	private String sPhone = null;// 手机号码
	private EventHandler mEventHandler;// 事件处理
	private WaitProgressDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_binding_phone_number);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance().addActivity(this);
		etPhone = (EditText) findViewById(R.id.et_phone);
		// 事件回调处理
		mEventHandler = new EventHandler() {
			@Override
			public void afterEvent(final int event, final int result,
					final Object data) {
				// A Throwable means the request failed. Only messages "477" (daily SMS limit) and
				// "457" (bad number format) get a toast; any other error just dismisses the
				// dialog.
				if (data instanceof Throwable) {
					Throwable throwable = (Throwable) data;
					final String msg = throwable.getMessage();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							StringUtil.cancelProgressDialog(
									BindingPhoneNumberActivity.this, mDialog);
							if ("477".equals(msg)) {
								ToastUtil
										.showMsg(BindingPhoneNumberActivity.this,
												"发送短信的数量超过限额,请明天再试");
							} else if ("457".equals(msg)) {
								ToastUtil.showMsg(
										BindingPhoneNumberActivity.this,
										"手机号码格式错误");
							}
						}
					});
				} else {
					// Only the code-sent event moves on. The number is read again from the field,
					// not from `sPhone`.
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								StringUtil.cancelProgressDialog(
										BindingPhoneNumberActivity.this, mDialog);
								Intent intent = new Intent(
										BindingPhoneNumberActivity.this,
										SMSVerificationCodeActivity.class);
								intent.putExtra("phone", etPhone.getText()
										.toString());
								startActivityForResult(intent, 20000);
							}
						});
					}
				}
			}
		};
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the phone number from the verification screen with isSuccess true, then closes.
		if (requestCode == 20000 && resultCode == 20001) {
			Intent intent = new Intent();
			intent.putExtra("isSuccess", true);
			intent.putExtra("phone", data.getStringExtra("phone"));
			setResult(10001, intent);
			finish();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * @param view
	 *            被点击的按钮
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_confirm:
			break;
		case R.id.btn_next:
			// The number must be non-empty and then pass isPhoneNumber before the dialog appears
			// and the code is requested with the +86 prefix.
			sPhone = etPhone.getText().toString().trim();
			if (!TextUtils.isEmpty(sPhone)) {
				// 验证手机号码
				if (isPhoneNumber(sPhone)) {
					// 获取验证码
					mDialog = new WaitProgressDialog(this);
					StringUtil.showProgressDialog(this, mDialog);
					SMSSDK.getVerificationCode("+86", sPhone);
				} else {
					ToastUtil.showMsg(this, "手机号码不正确");
				}
			} else {
				ToastUtil.showMsg(this, "电话号码不能为空");
			}

			break;
		}
	}

	// 验证手机号码
	private boolean isPhoneNumber(String phone) {
		// matches() tests the whole string: a 1 followed by exactly ten digits. So "12345678901"
		// passes, while a ten-digit number or one starting with 0 fails.
		String regex = "[1]\\d{10}";
		return phone.matches(regex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume so that SMSSDK results reach this screen's handler.
		if (mEventHandler != null) {
			SMSSDK.registerEventHandler(mEventHandler);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mEventHandler != null) {
			SMSSDK.unregisterEventHandler(mEventHandler);
		}
	}
}
