package com.oblatia.framework.ui.webview;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Sends an event to the page ({"type":"event","eventName":name,"data":param}) and tells the
 * native listeners of that event.
 */
class DispatchEventTask implements Runnable {
    final OblaTiaJSBridgeUtil util;
    final String bindName;
    final Object param;
    final WebView view;

    DispatchEventTask(OblaTiaJSBridgeUtil util, String bindName, Object param, WebView view) {
        this.util = util;
        this.bindName = bindName;
        this.param = param;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", "event");
            jo.put("eventName", bindName);
            if (param != null) {
                jo.put("data", param);
            }
            if (view != null && util.isEnabled()) {
                util.evaluateCallbackScript(view, jo);
            }
            util.notifyListeners(bindName, param == null ? "" : param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
