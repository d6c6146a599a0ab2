/*
 * Delivers a MallSortListInfo parsed from a 200 response to the listener and forwards failures to
 * onFail. It does no logging.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallSortListInfo;

 class MallSortListCallback implements ResponseCallBack {

    /**
     * Provides parseJson; its tag is not read here.
     */
    final ApiClient client;
    final ResponseListener listener;

     MallSortListCallback(ApiClient client, ResponseListener listener) {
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
        // A non-200 status or a null parse result produces no listener call.
        if (200 == httpCode) {
            MallSortListInfo result = client.parseJson(response, MallSortListInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
