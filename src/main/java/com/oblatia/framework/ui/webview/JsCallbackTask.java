/*
 * Runnable that marks a callback JSON object with type "callback" and hands it to the bridge
 * utility to evaluate as script in the given WebView.
 */
package com.oblatia.framework.ui.webview;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

class JsCallbackTask implements Runnable {
    final OblaTiaJSBridgeUtil bridgeUtil;
    final WebView webView;
    final JSONObject callbackJson;

    JsCallbackTask(OblaTiaJSBridgeUtil bridgeUtil, WebView webView, JSONObject callbackJson) {
        this.bridgeUtil = bridgeUtil;
        this.webView = webView;
        this.callbackJson = callbackJson;
    }

    @Override
    public void run() {
        try {
            // Nothing runs when the view is null or the bridge reports it is disabled; put changes
            // the caller's own JSON object.
            if (this.webView != null && this.bridgeUtil.isEnabled()) {
                this.callbackJson.put("type", "callback");
                this.bridgeUtil.evaluateCallbackScript(this.webView, this.callbackJson);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
