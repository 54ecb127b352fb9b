package com.belritia.developer.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.BasePublish;
import com.belritia.developer.bean.NavigationInfo;
import com.belritia.util.ToastUtil;

/**
 * 商家导航菜单的页面：以菜单名为标题，在网页中打开菜单的链接（extra "info"）。
 */
public class RongIMMerchantNavigation extends BasePublish {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NavigationInfo info = (NavigationInfo) getIntent().getSerializableExtra("info");
		if (info == null || TextUtils.isEmpty(info.getUrl())) {
			ToastUtil.showMsg(this, "该菜单没有设置链接");
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		Button btnReturn = new Button(this);
		btnReturn.setText("返回");
		btnReturn.setOnClickListener(v -> finish());
		TextView title = new TextView(this);
		title.setText(info.getMenuName());
		titleBar.addView(btnReturn);
		titleBar.addView(title);
		webView = new WebView(this);
		root.addView(titleBar);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(info.getUrl());
	}

	/** 返回键先回到网页的上一页 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
