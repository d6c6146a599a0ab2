/*
 * Turns a conversion reply into ConvertInfo for the listener and logs each outcome. Failures from
 * onFailure and non-200 statuses both become onFail; a non-200 status arrives with the HTTP status
 * and the raw body.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.ConvertInfo;
import com.library.util.LogUtil;

 class PddConvertCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     PddConvertCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getPddConvert onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getPddConvert onSuccess");
        if (200 == httpCode) {
            ConvertInfo result = client.parseJson(response, ConvertInfo.class);
            // A 200 body that parses to null is the one path that leaves the listener uncalled.
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        } else {
            // For example, a 503 reply is passed on as onFail(503, response).
            if (null != listener) {
                listener.onFail(httpCode, response);
            }
        }
    }
}
