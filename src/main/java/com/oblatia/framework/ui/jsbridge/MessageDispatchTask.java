/*
 * Runs on the main thread. It checks permission for the message's methodName and only then hands
 * the full message to dispatchMessage. Invalid JSON throws here, and that message is dropped.
 */
package com.oblatia.framework.ui.jsbridge;

import org.json.JSONObject;

class MessageDispatchTask implements Runnable {
    final JsBridge bridge;
    final String message;

    MessageDispatchTask(JsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String methodName = jsonObject.optString("methodName");
            int callback_id = jsonObject.optInt("callback_id");
            // Only methodName is checked, so a message carrying just an eventName passes, because
            // an empty name is allowed.
            if (!JsBridgeSender.getInstance()
                    .checkPermission(bridge.webView, methodName, callback_id)) {
                // 没有权限 不继续向下调用方法
                return;
            }
            bridge.dispatchMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
