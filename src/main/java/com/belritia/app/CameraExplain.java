/*
 * Displays a static camera explanation screen and closes it when any view wired to onAction is
 * clicked.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class CameraExplain extends BasePublish{


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_explain_layout);
		init();
	}
	
	private void init(){
		
	}
	
	/**
	 * 点击事件
	 */
	public void onAction(View v){
		// Every view using this handler closes the screen; the view is not checked.
		finish();
	}
}
