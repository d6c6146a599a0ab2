/*
 * Click listener that, when its web view is non-null, sends "onRightTopLayerClick" through the
 * shared bridge's dispatchListener with empty info, which becomes an empty JSON object posted to
 * the main thread.
 */
package com.oblatia.framework.ui.webview;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

class RightTopLayerClickListener implements View.OnClickListener {
    final WebViewController controller;
    final WebView webView;

    RightTopLayerClickListener(WebViewController webviewcontroller, WebView webview) {
        controller = webviewcontroller;
        webView = webview;
    }

    @Override
    public void onClick(View view) {
        if (webView != null)
            OblaTiaJSBridgeUtil.getInstance()
                    .dispatchListener(webView, "onRightTopLayerClick", "");
    }
}
