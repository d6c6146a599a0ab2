/*
 * Turns the outcome of one request into ResponseListener calls. A failure is logged and forwarded,
 * and a 200 response body is parsed by the ApiClient into an AccountBindInfo and delivered through
 * onSuccess.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.AccountBindInfo;
import com.library.util.LogUtil;

 class AccountBindInfoCallback implements ResponseCallBack {

    /**
     * Supplies both the log prefix (tag) and the JSON parser.
     */
    final ApiClient client;
    final ResponseListener listener;

     AccountBindInfoCallback(ApiClient client, ResponseListener listener) {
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
        // Any other status code ends here with neither onSuccess nor onFail called, so the
        // listener gets no call.
        if (200 == httpCode) {
            AccountBindInfo result = client.parseJson(response, AccountBindInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
