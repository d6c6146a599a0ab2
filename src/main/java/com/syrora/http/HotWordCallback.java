/*
 * Handles the response of a hot-word search request. Each outcome is logged with the client's tag,
 * errors go to onFail, and a 200 body is parsed into a HotWord for onSuccess.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.HotWord;
import com.library.util.LogUtil;

 class HotWordCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     HotWordCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        // errorCode and errorMsg are handed on as received; the Throwable is not forwarded.
        LogUtil.log(client.tag + "==>getSearchHotWord onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getSearchHotWord onSuccess");
        if (200 == httpCode) {
            HotWord result = client.parseJson(response, HotWord.class);
            // Nothing is delivered when parsing yields null.
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
