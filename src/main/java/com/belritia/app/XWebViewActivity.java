/*
 * Shows the "url" extra in a WebView with JavaScript and DOM storage enabled and the "name" extra
 * as the title, then records the visit for WebHistoryActivity. History is a JSON array of {name,
 * url} objects kept under key "list" in the HISTORY preferences file. It is rewritten on each
 * visit with the newest entry first, and older entries with the same url are dropped. Back walks
 * the page's own history before leaving, and the share button sends the title and url as plain
 * text.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页浏览："url" 为地址，"name" 为标题。打开的网页记入浏览历史（WebHistoryActivity 显示），可分享网址。
 */
public class XWebViewActivity extends BasePublish {
	/**
	 * Package-visible so WebHistoryActivity reads and clears the same file; both sides also rely
	 * on the "list" key.
	 */
	static final String HISTORY = "webhistory";
	private WebView mWebView;
	private String url, name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.x_web_view_layout);
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.title)).setText(name);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
		// browser app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(url);
		saveHistory();
	}

	/** 记入浏览历史，最新的在前，同一地址只留一条 */
	private void saveHistory() {
		SharedPreferences sp = getSharedPreferences(HISTORY, MODE_PRIVATE);
		try {
			JSONArray old = new JSONArray(sp.getString("list", "[]"));
			JSONArray list = new JSONArray();
			list.put(new JSONObject().put("name", TextUtils.isEmpty(name) ? url : name).put("url", url));
			for (int i = 0; i < old.length(); i++) {
				// Deduplicates by exact url string: with an old list [B, A], opening A produces
				// [A, B].
				if (!url.equals(old.getJSONObject(i).getString("url"))) {
					list.put(old.getJSONObject(i));
				}
			}
			sp.edit().putString("list", list.toString()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is used up only while the WebView has earlier pages; on the first page the default
		// handling finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_share:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, (name == null ? "" : name + " ") + url);
			startActivity(Intent.createChooser(share, "分享"));
			break;
		}
	}
}
