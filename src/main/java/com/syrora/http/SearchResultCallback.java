/*
 * Handles a search reply by parsing a 200 body into MallShoppingData and passing it to onSuccess.
 * Failures and every non-200 status go to onFail, and each outcome is logged with the client's
 * tag.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.syrora.entity.MallShoppingData;
import com.library.util.LogUtil;

 class SearchResultCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     SearchResultCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getSearchResult onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        LogUtil.log(client.tag + "==>getSearchResult onSuccess");
        if (200 == httpCode) {
            // MallShoppingDataCallback uses the same target type but ignores non-200 replies
            // instead of reporting them.
            MallShoppingData result = client.parseJson(response, MallShoppingData.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        } else {
            // The status code stands as the error code and the body as the message, so a 500 reply
            // arrives as onFail(500, body).
            if (null != listener) {
                listener.onFail(httpCode, response);
            }
        }
    }
}
