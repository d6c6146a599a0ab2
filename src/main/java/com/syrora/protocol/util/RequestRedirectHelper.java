package com.syrora.protocol.util;

import android.app.Activity;
import android.text.TextUtils;

import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;

import org.json.JSONObject;

/**
 * Asks an api for the link to open next (redirect_url, at the top of the answer or under data)
 * and opens it; the callback hears the answer, or the failure when there is no link.
 */
public class RequestRedirectHelper {

    public void requestRedirect(final Activity activity, String apiUrl, final RequestCallBack callBack) {
        if (TextUtils.isEmpty(apiUrl)) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        HttpClientUtil.getInstance().get(apiUrl, null, Session.getInstance().getToken(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String redirectUrl = readRedirectUrl(response);
                if (statusCode != 200 || TextUtils.isEmpty(redirectUrl)) {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                    return;
                }
                if (activity == null || !activity.isFinishing()) {
                    ProtocolUriManager.getInstance().parserUri(redirectUrl);
                }
                if (callBack != null) {
                    callBack.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    static String readRedirectUrl(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            String url = json.optString("redirect_url");
            if (TextUtils.isEmpty(url) && json.optJSONObject("data") != null) {
                url = json.optJSONObject("data").optString("redirect_url");
            }
            return url;
        } catch (Exception e) {
            return null;
        }
    }
}
