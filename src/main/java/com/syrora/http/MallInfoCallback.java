/*
 * Converts a 200 response body into a MallInfo through the ApiClient and hands it to the listener,
 * forwarding failures to onFail. Nothing is logged.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallInfo;

 class MallInfoCallback implements ResponseCallBack {

    final ApiClient client;
    /**
     * Null is tolerated because each use is guarded.
     */
    final ResponseListener listener;

     MallInfoCallback(ApiClient client, ResponseListener listener) {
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
        // Any other status returns without notifying the listener, as does a null parse result.
        if (200 == httpCode) {
            MallInfo result = client.parseJson(response, MallInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
