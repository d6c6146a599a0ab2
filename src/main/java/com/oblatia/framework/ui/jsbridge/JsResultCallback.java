/*
 * Holds the method name, callback id and mode flags of one dispatched message. When the native
 * handler calls onResult, it turns the result into JSON and sends it to the page through
 * JsBridgeSender as a method callback, an event, or both. The web view is looked up through the
 * bridge at result time.
 */
package com.oblatia.framework.ui.jsbridge;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class JsResultCallback implements CommomCallBack {
    final JsBridge bridge;
    final String methodName;
    final boolean isCallback;
    final int callbackId;
    final boolean isEvent;

    JsResultCallback(
            JsBridge bridge, String methodName, boolean isCallback, int callbackId, boolean isEvent) {
        this.bridge = bridge;
        this.methodName = methodName;
        this.isCallback = isCallback;
        this.callbackId = callbackId;
        this.isEvent = isEvent;
    }

    @Override
    public void onResult(Object result) {
        try {
            String resultString = "";
            // Only a String, an org.json JSONObject or a fastjson JSONObject is converted. Any
            // other type leaves resultString empty, so the page receives an empty object.
            if (result != null && result instanceof String) {
                resultString = (String) result;
            }
            if (result != null && result instanceof JSONObject) {
                resultString = result.toString();
            }
            if (result != null && result instanceof com.alibaba.fastjson.JSONObject) {
                resultString = result.toString();
            }
            String realMethodName = methodName;
            // Strips one leading slash, so "/getUser" goes back to the page as "getUser", the form
            // the page sent.
            if (methodName.startsWith("/")) {
                realMethodName = methodName.substring(methodName.indexOf("/") + 1);
            }
            JSONObject json = new JSONObject();
            Object data = json;
            // Tries an object first, then an array. If both fail, data stays the empty JSONObject,
            // so a plain-text result such as "ok" is sent as {}.
            if (!StringUtils.isBlank(resultString)) {
                try {
                    json = new JSONObject(resultString);
                    data = json;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        JSONArray jsonArray = new JSONArray(resultString);
                        data = jsonArray;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // Both flags can be true for one message, and then two separate messages reach the
            // page.
            if (isCallback) {
                // 调用js回调
                JsBridgeSender.getInstance()
                        .doMethodCallback(bridge.webView, realMethodName, callbackId, data);
            }
            if (isEvent) {
                // 调用js回调
                JsBridgeSender.getInstance()
                        .doEventCallback(bridge.webView, realMethodName, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
