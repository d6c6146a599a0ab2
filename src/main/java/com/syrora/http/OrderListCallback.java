/*
 * Logs and routes an order-list reply to a ResponseListener. A 200 body is parsed into OrderInfo
 * through the ApiClient, and failures are forwarded to onFail.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.OrderInfo;
import com.library.util.LogUtil;

 class OrderListCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     OrderListCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        // The log line is written before the null check, so it appears even when no listener was
        // given.
        LogUtil.log(client.tag + "==>getOrderList onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getOrderList onSuccess");
        // Non-200 replies and null parse results end without any listener call.
        if (200 == httpCode) {
            OrderInfo result = client.parseJson(response, OrderInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
