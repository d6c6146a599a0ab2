package com.oblatia.framework.ui.webview;

import org.json.JSONObject;

/**
 * Runs a page's bridge call (tlsj.callURIBridge) on the main thread, when the page may call that
 * method.
 */
class CallUriBridgeTask implements Runnable {
    final WebViewJsBridge bridge;
    final String message;

    CallUriBridgeTask(WebViewJsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String methodName = jsonObject.optString("methodName");
            if (!bridge.isMethodAllowed(methodName)) {
                return;
            }
            bridge.dispatchBridgeCall(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
