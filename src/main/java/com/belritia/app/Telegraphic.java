/*
 * Shows the telegraphic_layout screen: the return button closes it and the submit button opens
 * FeedBack, with no data passed in either direction.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class Telegraphic extends BasePublish{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.telegraphic_layout);
	}
	
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.submit:
			Intent intent = new Intent(Telegraphic.this,FeedBack.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
