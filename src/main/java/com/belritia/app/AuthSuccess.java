/*
 * Shows the company certification success screen: return closes it, and submit opens the Security
 * screen while this one stays on the back stack.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 企业认证成功之后的页面
 */
public class AuthSuccess extends BasePublish {
	/**
	 * 跳转界面用的Intent
	 */
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auth_success);

	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_submit:
			intent = new Intent(AuthSuccess.this,Security.class);
			startActivity(intent);
			break;
		}
	}
	
}
