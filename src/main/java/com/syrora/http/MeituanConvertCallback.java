/*
 * Handles a conversion request's reply. Outcomes are logged under the client's tag, a 200 body is
 * parsed into ConvertInfo for onSuccess, and every non-200 status is turned into onFail. Every
 * branch calls a non-null listener except a 200 body that parses to null.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.ConvertInfo;
import com.library.util.LogUtil;

 class MeituanConvertCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     MeituanConvertCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getMeituanConvert onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getMeituanConvert onSuccess");
        if (200 == httpCode) {
            ConvertInfo result = client.parseJson(response, ConvertInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        } else {
            // For example, a 404 reply becomes onFail(404, response), with the raw body as the
            // message.
            if (null != listener) {
                listener.onFail(httpCode, response);
            }
        }
    }
}
