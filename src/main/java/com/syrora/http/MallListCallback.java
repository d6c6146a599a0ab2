/*
 * Bridges a request to a ResponseListener for a MallListInfo result. The ApiClient parses a 200
 * body, errors go to onFail, and no logging happens.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallListInfo;

 class MallListCallback implements ResponseCallBack {

    final ApiClient client;
    /**
     * May be null; both methods check it before calling.
     */
    final ResponseListener listener;

     MallListCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        // With any other code, or a null parse result, the listener is not called.
        if (200 == httpCode) {
            MallListInfo result = client.parseJson(response, MallListInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
