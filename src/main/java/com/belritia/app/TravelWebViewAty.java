/*
 * Shows one of four mobile web pages in a WebView, chosen by the "type" extra: 1 flight, 2 hotel,
 * 3 scenery tickets, 4 self-guided trips. A wait dialog is shown before loading and is cancelled
 * from the WebViewClient when a page finishes. The back key walks the WebView history before
 * leaving the screen.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belritia.util.StringUtil;
import com.belritia.util.WaitProgressDialog;

/**
 * 加载网页的类(所有的网页)
 *
 */
public class TravelWebViewAty extends BasePublish{
    private WaitProgressDialog dialog = null;
    private WebView webView;
    private Intent intent;
    // 接收的类型
    private int type;
    //酒店的URL
    private String hotelURL = "http://m.ly.com/hotel/?refid=YOUR_REF_ID";
    //机票的URL
    private String flightURL = "http://m.ly.com/flight/?refid=YOUR_REF_ID";
    //门票的URL
    private String sceneryURL = "http://m.ly.com/scenery/?refid=YOUR_REF_ID";
    //自由行的URL
    private String selftripURL = "http://m.ly.com/selftrip/?refid=YOUR_REF_ID";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.travel_web_view_aty);
        StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
        initView();
    }

    //初始化控件操作
    private void initView(){
        webView = (WebView) findViewById(R.id.webview);
        dialog = new WaitProgressDialog(this);
        intent = getIntent();
        // A missing extra reads as 0, which, like any value outside 1 to 4, loads no page.
        type = intent.getIntExtra("type",0);
        // 显示progressDialog
        dialog.show();
        if (1 == type) {
			webView.loadUrl(flightURL);
		}else if (2 == type) {
			webView.loadUrl(hotelURL);
		}else if (3 == type) {
			webView.loadUrl(sceneryURL);
		}else if (4 == type) {
			webView.loadUrl(selftripURL);
		}
        WebSettings webSettings = webView.getSettings();
        // 当页面加载完成以后取消progress
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for each finished page, so later navigations inside the WebView also
                // reach this cancel call.
                super.onPageFinished(view, url);
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        // A wide viewport plus overview mode makes pages laid out for a wide viewport start zoomed
        // out to fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        // 设置webView是否执行JS操作
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed only while there is history to return to. Otherwise the default
        // handling runs and the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击返回
    public void onAction(View view){
        // Only the return button is handled; any other view routed here does nothing.
        if (R.id.btn_return == view.getId()) {
            finish();
        }
    }
}
