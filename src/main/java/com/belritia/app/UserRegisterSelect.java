/*
 * Lets the user choose between two registration kinds. Each choice opens UserRegister with the
 * isPerson extra set to true or false.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belritia.util.ActivityCollector;
import com.belritia.util.StringUtil;

// 个人注册和中介注册选择

public class UserRegisterSelect extends BasePublish {
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_select_layout);
		StringUtil.setColor(this, Color.parseColor("#EE43A3F4"));
		ActivityCollector.addActivity(this);
	}
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// Both branches open the same screen; only the flag differs, and UserRegister uses it only
		// to pick a toast text.
		case R.id.person_register_layout: // 普通客户
			intent = new Intent(UserRegisterSelect.this, UserRegister.class);
			intent.putExtra("isPerson", true);
			startActivity(intent);
			break;
		case R.id.supplier_register_layout: // 渠道商
			intent = new Intent(UserRegisterSelect.this, UserRegister.class);
			intent.putExtra("isPerson", false);
			startActivity(intent);
			break;
		}
	}
}
