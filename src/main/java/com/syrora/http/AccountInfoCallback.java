/*
 * Routes one request's result to a ResponseListener. Failures are logged and passed on unchanged,
 * and a 200 body becomes an AccountInfo through the ApiClient's parser.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.AccountInfo;
import com.library.util.LogUtil;

 class AccountInfoCallback implements ResponseCallBack {

    final ApiClient client;
    /**
     * May be null; every call on it is guarded, so a caller that wants no result can pass null.
     */
    final ResponseListener listener;

     AccountInfoCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getAccountInfo onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getAccountInfo onSuccess");
        // A non-200 status, or a body that parses to null, reaches neither listener method.
        if (200 == httpCode) {
            AccountInfo result = client.parseJson(response, AccountInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
