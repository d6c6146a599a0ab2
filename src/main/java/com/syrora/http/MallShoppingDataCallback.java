/*
 * Relays a request result to a ResponseListener as MallShoppingData. The ApiClient parses a 200
 * body, failures are forwarded unchanged, and nothing is logged here.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallShoppingData;

 class MallShoppingDataCallback implements ResponseCallBack {

    final ApiClient client;
    /**
     * Null is allowed because each call is guarded.
     */
    final ResponseListener listener;

     MallShoppingDataCallback(ApiClient client, ResponseListener listener) {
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
        // Only status 200 leads to parsing and other codes return silently. SearchResultCallback
        // parses into the same type but reports non-200 codes as failures.
        if (200 == httpCode) {
            MallShoppingData result = client.parseJson(response, MallShoppingData.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
