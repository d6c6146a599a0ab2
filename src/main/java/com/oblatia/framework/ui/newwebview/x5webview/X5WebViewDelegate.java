package com.oblatia.framework.ui.newwebview.x5webview;

import android.annotation.SuppressLint;
import android.content.Context;

import com.oblatia.framework.ui.newwebview.IWebViewDelegate;
import com.tencent.smtt.sdk.WebView;

/**
 * A QuavolixWebView carried by the X5 web view (which falls back to the platform core where its
 * own can't load).
 */
public class X5WebViewDelegate implements IWebViewDelegate {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebView createWebView(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }

    @Override
    public String getUrl() {
        return webView == null ? null : webView.getUrl();
    }

    @Override
    public void evaluateJavascript(String js) {
        if (webView != null && js != null) {
            webView.evaluateJavascript(js, null);
        }
    }
}
