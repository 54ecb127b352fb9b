/*
 * Shows the result of a scan passed in the "result" extra, labelled as a barcode or QR scan by the
 * "type" extra. Text matching the URL pattern is routed further: a result containing "username",
 * but not "oderno" and not both "siteid" and "itemid", opens InfomationDataActivity with the
 * extracted name. A result with none of those markers loads in the embedded WebView, and text that
 * does not match the pattern is printed on screen. The back key walks the WebView history before
 * closing, page progress drives the window progress bar, and downloads go to another app.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SetJavaScriptEnabled")
public class Camera extends BasePublish {

	private Intent intent;
	private String scanResult;
	private int type;
	private TextView mScanType, mScanResult;
	private WebView web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.code_scan_layout);
		init();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		mScanType = (TextView) findViewById(R.id.type);
		mScanResult = (TextView) findViewById(R.id.scan_result);
		web = (WebView) findViewById(R.id.scan_web);

		intent = getIntent();
		// The value is -1 when the extra is missing, which gets the QR label like any value other
		// than 1.
		type = intent.getIntExtra("type", -1);
		if (type == 1) {
			mScanType.setText("条形码扫描");
		} else {
			mScanType.setText("二维码扫描");
		}
		scanResult = intent.getStringExtra("result");
		// Matches an optional scheme or www, then non-space characters outside the given Chinese
		// character range, up to one of the listed domain endings; find() succeeds if any part of
		// the text matches.
		String regex = "(http://|ftp://|https://|www){0,1}[^一-龥\\s]*?\\.(com|net|cn|me|tw|fr)[^一-龥\\s]*";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(scanResult);
		if (m.find()) {
			if ((scanResult.contains("siteid") && scanResult
					.contains("itemid"))
					|| scanResult.contains("oderno")) {

			} else if (scanResult.contains("username")) {
				int groupStart = scanResult.indexOf("groupid=");
				int groupEnd = scanResult.indexOf("&back", groupStart);
				String groupId = (groupStart >= 0 && groupEnd >= 0) ? scanResult.substring(
						groupStart,
						groupEnd) : "";
				String name = "";
				// Takes the text after "username=" up to "&groupid", else up to the next '&', else
				// to the end, so "a.com/?username=bob&groupid=5" gives "bob".
				int nameStart = scanResult.indexOf("username=");
				if (nameStart >= 0) {
					nameStart += "username=".length();
					int nameEnd = scanResult.indexOf("&groupid", nameStart);
					if (nameEnd < 0) nameEnd = scanResult.indexOf('&', nameStart);
					if (nameEnd < 0) nameEnd = scanResult.length();
					name = scanResult.substring(nameStart, nameEnd);
				}
				intent = new Intent(this, InfomationDataActivity.class);
				intent.putExtra("UserName", name);
				startActivity(intent);
			} else {
				WebSettings setting = web.getSettings();
				setting.setJavaScriptEnabled(true);
				web.loadUrl(scanResult.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? scanResult : "http://" + scanResult);
				web.setVisibility(View.VISIBLE);
				web.setWebViewClient(new WebViewClient());
				web.setWebChromeClient(new MyWebViewClient());
				web.setDownloadListener(new MyWebViewDownLoadListener());
			}
		} else {

			mScanResult.setText("扫描结果:" + scanResult);
			mScanResult.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击事件
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; with no history left, the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (web.canGoBack()) {
				web.goBack();
				return true;
			} else {
				finish();
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private class MyWebViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Activity progress runs from 0 to 10000, so the WebView's 0 to 100 is scaled up: 45
			// becomes 4500.
			setProgress(newProgress * 100);
			super.onProgressChanged(view, newProgress);
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Hands the download URL to whatever app handles ACTION_VIEW instead of downloading
			// inside the WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
