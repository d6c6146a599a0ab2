/*
 * Parses a 200 response into MallShoppingConfigs with the ApiClient and passes it to the listener.
 * Failures are relayed to onFail with their code and message, without logging.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallShoppingConfigs;

 class MallShoppingConfigsCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     MallShoppingConfigsCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        // The Throwable tr is not passed on.
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        // Responses with another status, or bodies that parse to null, end without a callback.
        if (200 == httpCode) {
            MallShoppingConfigs result = client.parseJson(response, MallShoppingConfigs.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
