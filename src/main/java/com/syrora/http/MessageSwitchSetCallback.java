/*
 * Same relay as the get callback, but for the set request. Failures are forwarded as they are, and
 * HTTP 200 bodies become a MessageSwitchSetBean through ApiClient.parse.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.ui.message.entity.MessageSwitchSetBean;

import java.net.HttpURLConnection;

class MessageSwitchSetCallback implements ResponseCallBack {
    final ApiClient parser;
    final ResponseListener listener;

    MessageSwitchSetCallback(ApiClient parser, ResponseListener listener) {
        this.parser = parser;
        this.listener = listener;
    }

    /**
     * Forwards the status code and message only. The throwable goes no further.
     */
    @Override
    public void onFailure(int statusCode, String msg, Throwable throwable) {
        if (listener != null) {
            listener.onFail(statusCode, msg);
        }
    }

    /**
     * Responses other than 200, and bodies that parse to null, are dropped silently, so the
     * listener gets no call of either kind for them.
     */
    @Override
    public void onSuccess(int statusCode, String responseMsg) {
        if (statusCode == HttpURLConnection.HTTP_OK) {
            MessageSwitchSetBean result = parser.parse(responseMsg, MessageSwitchSetBean.class);
            if (result != null && listener != null) {
                listener.onSuccess(result);
            }
        }
    }
}
