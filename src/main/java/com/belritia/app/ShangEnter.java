/*
 * Shows the merchant settle-in web page in an embedded browser with JavaScript on, and offers
 * return and enter buttons whose targets depend on two boolean extras read in onCreate. Return
 * opens Person first when isFrom is set. Enter shows an already-certified notice when isrenzheng
 * is set, and otherwise opens EnterTips.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @Description: 商家入驻界面
 */
public class ShangEnter extends BasePublish {
	private WebView myWebView = null;
	private Intent intent;
	private boolean isrenzheng = false;
    private boolean isFrom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enter);

		myWebView = (WebView) findViewById(R.id.webview);
		myWebView.loadUrl("http://shop.example/rz/index.html");
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.setWebChromeClient(new MyWebViewClient());
		intent = getIntent();
		// Both flags default to false when the extras are missing.
		isrenzheng=intent.getBooleanExtra("isrenzheng", false);
        isFrom=intent.getBooleanExtra("isFrom",false);
	}

	/**
	 * 点击事件的监听
	 * 
	 * @param v
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			if (isFrom) {
				intent = new Intent(ShangEnter.this, Person.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
			break;

		case R.id.enter:
			if (isrenzheng) {
				InputDialog();
			} else {
				intent = new Intent(ShangEnter.this, EnterTips.class);
				startActivity(intent);
			}
			break;
		}
	}

	private class MyWebViewClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Each title reported by the loaded page becomes the activity title.
			ShangEnter.this.setTitle(title);
			super.onReceivedTitle(view, title);
		}
	}
	
	@SuppressLint("NewApi")
	private void InputDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ShangEnter.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示").setMessage("亲，您已经通过认证了哦^_^");
        builder.setPositiveButton("确定", null);
        builder.show();
	}
}
