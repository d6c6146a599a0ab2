package com.oblatia.framework.ui.webview;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * Once the bridge script is in the page: tells the page's "onBridgeReady" listeners.
 */
class BridgeInjectedTask implements ThreadUtil.ITasker {
    final ContentWebViewClient client;

    BridgeInjectedTask(ContentWebViewClient client) {
        this.client = client;
    }

    @Override
    public Object onExcute() {
        return null;
    }

    @Override
    public void onFinish(Object result) {
        WebView webView = client.webView;
        if (webView != null) {
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(webView, "onBridgeReady", "");
        }
    }
}
