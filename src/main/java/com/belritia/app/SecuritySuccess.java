/*
 * Shows the security layout with no title bar and reacts to taps through onAction.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belritia.util.ToastUtil;

public class SecuritySuccess extends BasePublish {
	private Intent intent ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.security_layout);
		init();
	}
	public void init(){
		
	} 
	/**
	 * Only the views with ids R.id.enter and R.id.key react: enter opens GoblinVoice and key shows
	 * a toast. Any other view passed in does nothing.
	 */
	public void onAction(View view){
		switch(view.getId()){
			case R.id.enter:
				intent = new Intent(SecuritySuccess.this,GoblinVoice.class);
				startActivity(intent);
				break;
			case R.id.key:
				ToastUtil.showMsg(SecuritySuccess.this, "关键字");
				break;
		}
	}

}
