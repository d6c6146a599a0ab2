/*
 * Logs a reply and parses its body into a TaeBindSpecialIdInfo for the listener. Failures are
 * forwarded to onFail.
 */
package com.syrora.http;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.entity.TaeBindSpecialIdInfo;
import com.library.util.LogUtil;

 class TaeBindSpecialIdCallback implements ResponseCallBack {

    final ApiClient client;
    final ResponseListener listener;

     TaeBindSpecialIdCallback(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable tr) {
        LogUtil.log(client.tag + "==>getTaeBindSpecialId onFailure");
        if (null != listener) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int httpCode, String response) {
        // The full response body is included in this log line.
        LogUtil.log(client.tag + "==>getTaeBindSpecialId onSuccess:" + response);
       // There is no status check, so any code that reaches onSuccess is parsed. The other
       // callbacks parse only a 200 body, and this one never calls onFail from onSuccess.
       TaeBindSpecialIdInfo result = client.parseJson(response, TaeBindSpecialIdInfo.class);
            if (null != result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
    }
}
