/*
 * Forwards failures to the listener and, for a 200 status, parses the body into a MallInfo through
 * the ApiClient before calling onSuccess. Its handling matches MallInfoCallback line for line.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallInfo;

 class MallInfoListenerCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     MallInfoListenerCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        // errorMsg goes on unchanged and the Throwable is dropped.
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        if (200 == httpCode) {
            MallInfo result = client.parseJson(response, MallInfo.class);
            // A null parse result is swallowed without any callback.
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
