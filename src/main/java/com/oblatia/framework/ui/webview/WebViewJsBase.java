/*
 * Helpers for JavaScript bridges: parsePayload pulls the "payload" object out of a JSON message,
 * and sendResult answers the page by calling its recv_native function with the message id and a
 * data/code/message object.
 */
package com.oblatia.framework.ui.webview;

import com.oblatia.sdk.core.LogUtils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class WebViewJsBase {

    private static final String TAG = "WebViewJsBase";


    /**
     * Never returns null: an unparseable message or one without a payload object gives a new empty
     * JSONObject.
     */
    protected JSONObject parsePayload(String message){
        try {
            JSONObject jsonObject = new JSONObject(message);
            jsonObject = jsonObject.optJSONObject("payload");
            if(jsonObject!=null){
                return jsonObject;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new JSONObject();
    }

    protected void sendResult(WebView webView,String message,String data,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject(message);
            String id = jsonObject.optString("id");

            JSONObject result = new JSONObject();
            result.put("data",data);
            result.put("code",code);
            result.put("message",msg);

            String json = result.toString();

            LogUtils.logDebugFormatted(TAG,"==》result:" + json);

            // For id "7" and code 0 this loads
            // javascript:recv_native("7",{"data":...,"code":0,"message":...}); a message without
            // an id passes an empty string as the id.
            webView.loadUrl("javascript:recv_native(\""+id+"\","+json.toString()+")");

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
