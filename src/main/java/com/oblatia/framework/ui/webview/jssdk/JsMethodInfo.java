/*
 * Plain holder for one registered JS method: its name, callback, tag, numeric type and attached
 * JSON data. JsSdkHelper stores the name with one leading slash removed and finds it by exact
 * match.
 */
package com.oblatia.framework.ui.webview.jssdk;

import org.json.JSONObject;

public class JsMethodInfo {

    private String name;
    private IJsMethodCallBack callback;
    private String tag;
    /**
     * Defaults to 0, which getMethodType also returns for unknown names.
     */
    private int type;
    private JSONObject data;

    public void setCallback(IJsMethodCallBack callback) {
        this.callback = callback;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public IJsMethodCallBack getCallback() {
        return callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

}
