/*
 * Routes the reply of a search keyword request. Outcomes are logged under the client's tag, a 200
 * body is parsed into a TaobaoSearchKeyword for onSuccess, and failures are passed to onFail with
 * their code and message.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.TaobaoSearchKeyword;
import com.library.util.LogUtil;

 class TaobaoSearchKeywordCallback implements ResponseCallBack {

    final ApiClient client;
    /**
     * May be null; every call on it is guarded.
     */
    final ResponseListener listener;

     TaobaoSearchKeywordCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getTbSearchSuggestKeyWord onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getTbSearchSuggestKeyWord onSuccess");
        // Any other status returns without calling the listener.
        if (200 == httpCode) {
            TaobaoSearchKeyword result = client.parseJson(response, TaobaoSearchKeyword.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        }
    }
}
