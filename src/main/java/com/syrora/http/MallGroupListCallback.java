/*
 * Adapts one request's response to a ResponseListener without any logging. Failures pass straight
 * to onFail, and a 200 body is parsed by the ApiClient into a MallGroupListInfo for onSuccess.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallGroupListInfo;

 class MallGroupListCallback implements ResponseCallBack {

    /**
     * Used here only for parseJson; its tag is not read because nothing is logged.
     */
    final ApiClient client;
    final ResponseListener listener;

     MallGroupListCallback(ApiClient client, ResponseListener listener) {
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
        // Other status codes and null parse results end silently with no listener call.
        if (200 == httpCode) {
            MallGroupListInfo result = client.parseJson(response, MallGroupListInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
