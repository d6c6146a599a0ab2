package com.oblatia.framework.ui.newwebview.syswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.oblatia.framework.ui.newwebview.IWebViewDelegate;

/**
 * A QuavolixWebView carried by the platform web view.
 */
public class SystemWebViewDelegate implements IWebViewDelegate {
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
