/*
 * Fills the screen with a WebView that has JavaScript enabled and loads the address passed in the
 * "url" extra.
 */
package com.solmera.jkkc.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.jkkc.ui.base.BaseActivity;

/**
 * 打开 extra "url" 指向的网页
 */
public class SimpleWebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The extra is read once, in onCreate, so a later intent does not change the page shown.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
