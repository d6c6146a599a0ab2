/*
 * Logs and routes the reply of an order-detail request. Failures pass to onFail, and a 200 body is
 * parsed by the ApiClient into an OrderDetailInfo for onSuccess.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.OrderDetailInfo;
import com.library.util.LogUtil;

 class OrderDetailCallback implements ResponseCallBack {

    final ApiClient client;
    /**
     * May be null; each call on it is guarded.
     */
    final ResponseListener listener;

     OrderDetailCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getOrderDetail onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getOrderDetail onSuccess");
        // The conversion callbacks report other status codes as failures, but here they are not
        // reported, so the listener gets no call.
        if (200 == httpCode) {
            OrderDetailInfo result = client.parseJson(response, OrderDetailInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
