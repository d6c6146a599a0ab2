package com.oblatia.framework.ui.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * Sends a method's callback to the page on the main thread.
 */
class SendCallbackTask implements Runnable {
    final OblaTiaJSBridgeUtil util;
    final WebView view;
    final String name;
    final int bindId;
    final Object param;

    SendCallbackTask(OblaTiaJSBridgeUtil util, WebView view, String name, int bindId, Object param) {
        this.util = util;
        this.view = view;
        this.name = name;
        this.bindId = bindId;
        this.param = param;
    }

    @Override
    public void run() {
        util.sendCallback(view, name, bindId, param);
    }
}
