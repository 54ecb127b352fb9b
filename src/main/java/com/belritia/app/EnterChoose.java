/*
 * Lets the user choose between two kinds of sign-up by opening AuthPerson or AuthSeller, while the
 * back button closes the screen. onCreate registers the activity with ActivityClose and reads the
 * company extra into company.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belritia.util.ActivityClose;

public class EnterChoose extends BasePublish {

	private String company; 

	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enter_choose);
		ActivityClose.addActivity(this);
		intent = getIntent();
		company = intent.getStringExtra("company");
	}
	
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.person_submit:
			intent = new Intent(this, AuthPerson.class);
			startActivity(intent);
			break;
		case R.id.seller_submit:
			intent = new Intent(this, AuthSeller.class);
			startActivity(intent);
			break;
		}
	}

}
