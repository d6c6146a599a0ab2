package com.oblatia.framework.ui.webview;

import android.util.Base64;

/**
 * The old checkJsApi call: its argument is the Base64 of a bridge message, run like callURIBridge.
 */
class CheckJsApiTask implements Runnable {
    final WebViewJsBridge bridge;
    final String encoded;

    CheckJsApiTask(WebViewJsBridge bridge, String encoded) {
        this.bridge = bridge;
        this.encoded = encoded;
    }

    @Override
    public void run() {
        try {
            String message = new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
            new CallUriBridgeTask(bridge, message).run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
