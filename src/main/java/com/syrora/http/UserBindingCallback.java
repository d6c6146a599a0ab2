/*
 * Parses a 200 reply into UserBindingInfo with the ApiClient and hands it to the listener.
 * Failures are forwarded to onFail, and each outcome is logged.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.UserBindingInfo;
import com.library.util.LogUtil;

 class UserBindingCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     UserBindingCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        // The Throwable is neither logged nor forwarded; only the code and message reach the
        // listener.
        LogUtil.log(client.tag + "==>getAccountInfo onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getAccountInfo onSuccess");
        // Non-200 statuses and null parse results produce no listener call.
        if (200 == httpCode) {
            UserBindingInfo result = client.parseJson(response, UserBindingInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
