package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.text.TextUtils;

import com.oblatia.common.apm.db.webperf.WebPerfJsBridge;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 * Sets up a web screen's web view: its settings and user agent, its clients, and the native
 * objects its page talks to ("tlsj" for the protocol bridge, "ApmJs" for page-load timings).
 */
public class WebViewFiller {
    private WebViewJsBridge jsBridge;

    public void fill(Activity activity, CustomWebView webView, WebViewSettings config, WebViewUriConfig uriConfig,
                     ContentWebViewClient webViewClient, QuavolixWebChromeClient chromeClient) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (config != null && !TextUtils.isEmpty(config.getUserAgent())) {
            String userAgent = settings.getUserAgentString();
            if (userAgent == null || !userAgent.contains(config.getUserAgent())) {
                settings.setUserAgentString((userAgent == null ? "" : userAgent + " ") + config.getUserAgent());
            }
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        jsBridge = new WebViewJsBridge(activity != null ? activity : (uriConfig != null ? uriConfig.activity : null), webView);
        webView.addJavascriptInterface(jsBridge, WebViewFragment.JS_NAME);
        webView.addJavascriptInterface(new WebPerfJsBridge(), WebPerfJsBridge.JS_INTERFACE_NAME);
    }

    public WebViewJsBridge getJsBridge() {
        return jsBridge;
    }
}
