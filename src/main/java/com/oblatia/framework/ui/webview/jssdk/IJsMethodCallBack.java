/*
 * Handler for a registered JS method: JSON arguments in, JSON result out.
 */
package com.oblatia.framework.ui.webview.jssdk;

import org.json.JSONObject;

public interface IJsMethodCallBack {

    JSONObject invoke(JSONObject jsonObject);
}
