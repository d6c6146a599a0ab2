/*
 * Adapts a network response callback to a ResponseListener. Failures pass straight through, and
 * HTTP 200 bodies are parsed by ApiClient into a MessageSwitchGetBean before delivery.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.ui.message.entity.MessageSwitchGetBean;

import java.net.HttpURLConnection;

class MessageSwitchGetCallback implements ResponseCallBack {
    final ApiClient parser;
    final ResponseListener listener;

    MessageSwitchGetCallback(ApiClient parser, ResponseListener listener) {
        this.parser = parser;
        this.listener = listener;
    }

    /**
     * The throwable is dropped, so only the status code and message reach the listener.
     */
    @Override
    public void onFailure(int statusCode, String msg, Throwable throwable) {
        if (listener != null) {
            listener.onFail(statusCode, msg);
        }
    }

    /**
     * A status other than 200, or a null parse result, calls neither onSuccess nor onFail, so the
     * listener hears nothing for that response.
     */
    @Override
    public void onSuccess(int statusCode, String responseMsg) {
        if (statusCode == HttpURLConnection.HTTP_OK) {
            MessageSwitchGetBean result = parser.parse(responseMsg, MessageSwitchGetBean.class);
            if (result != null && listener != null) {
                listener.onSuccess(result);
            }
        }
    }
}
