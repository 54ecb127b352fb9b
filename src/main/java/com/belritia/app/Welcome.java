/*
 * Splash screen that waits 2000 ms on the main thread, then opens AdStart and finishes itself, so
 * pressing back on the ad does not return here.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * 再次启动时的欢迎页：停留片刻后进入开屏广告
 */
public class Welcome extends BasePublish {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_layout);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 返回键已退出时不再进入开屏广告
				if (isFinishing()) {
					return;
				}
				Intent intent = new Intent(Welcome.this, AdStart.class);
				startActivity(intent);
				finish();
			}
		}, 2000);
	}
}
