package com.oblatia.framework.ui.webview;

import com.oblatia.app.common.callback.CommomCallBack;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands the result of a bridge call's route back to the page: as the method's callback
 * (callback_id) and, for an event call, as the event.
 */
class DilutionResultCallback implements CommomCallBack {
    final WebViewJsBridge bridge;
    final String methodName;
    final boolean hasMethod;
    final int callbackId;
    final boolean hasEvent;

    DilutionResultCallback(WebViewJsBridge bridge, String methodName, boolean hasMethod, int callbackId, boolean hasEvent) {
        this.bridge = bridge;
        this.methodName = methodName;
        this.hasMethod = hasMethod;
        this.callbackId = callbackId;
        this.hasEvent = hasEvent;
    }

    @Override
    public void onResult(Object result) {
        try {
            String resultString = result == null ? "" : result.toString();
            Object data = new JSONObject();
            if (resultString.length() > 0) {
                try {
                    data = new JSONObject(resultString);
                } catch (Exception e) {
                    try {
                        data = new JSONArray(resultString);
                    } catch (Exception e1) {
                        data = resultString;
                    }
                }
            }
            String name = methodName.startsWith("/") ? methodName.substring(1) : methodName;
            WebView webView = bridge.webView;
            if (hasMethod) {
                OblaTiaJSBridgeUtil.getInstance().dispatchCallback(webView, name, callbackId, data);
            }
            if (hasEvent) {
                OblaTiaJSBridgeUtil.getInstance().dispatchEvent(webView, name, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
