/*
 * Start screen offering login or registration; onAction opens the login or registration screen for
 * the tapped view.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 登录或注册界面
 * 
 */
public class LoginAndRegister extends BasePublish {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.what_new_four);
		init();

	}

	private void init() {

	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.start_login: {
			Intent intent = new Intent(LoginAndRegister.this, UserLogin.class);
			intent.putExtra("isFirst", 1);
			startActivity(intent);
			// Login replaces this screen, so back does not return here, while registration leaves
			// it on the stack.
			finish();
			break;
		}
		case R.id.start_register: {
			Intent intent = new Intent(LoginAndRegister.this,
					UserRegisterSelect.class);
			startActivity(intent);
			break;
		}

		default:
			break;
		}
	}
}
