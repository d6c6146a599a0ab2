/*
 * Delivers a ConvertInfo from a conversion request to a ResponseListener. Callbacks that act only
 * on 200 ignore other statuses, but this one reports every non-200 status as a failure too, so
 * onFail can come from onFailure or from an HTTP status.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.ConvertInfo;
import com.library.util.LogUtil;

 class JdConvertCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     JdConvertCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getJdConvert onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getJdConvert onSuccess");
        if (200 == httpCode) {
            ConvertInfo result = client.parseJson(response, ConvertInfo.class);
            // A 200 body that parses to null still produces no callback.
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        } else {
            // The HTTP status takes the place of the error code and the raw body the message, so a
            // 500 reply arrives as onFail(500, body).
            if (null != listener) {
                listener.onFail(httpCode, response);
            }
        }
    }
}
