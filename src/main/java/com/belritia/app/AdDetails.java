/*
 * Full-screen page that loads the address from the "url" intent extra into a WebView with
 * JavaScript and built-in zoom controls enabled.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class AdDetails extends BasePublish {
    private Intent intent;
    private WebView mContent;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_details_layout);
        init();
    }

    public void init() {
        mContent = (WebView) findViewById(R.id.content);
        intent = getIntent();
        url = intent.getStringExtra("url");
        // The settings are applied before loadUrl, so the first page already runs with them.
        mContent.getSettings().setJavaScriptEnabled(true);
        mContent.getSettings().setBuiltInZoomControls(true);
        mContent.loadUrl(url);
    }

    /**
     * Closes the screen; the View parameter lets it be bound as a click handler.
     */
    public void onAction(View v) {
        finish();
    }
}
