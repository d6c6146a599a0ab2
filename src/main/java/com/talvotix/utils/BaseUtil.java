package com.talvotix.utils;

import android.app.Activity;

import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.common.BaseApiManage;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Shared helpers of the rebate pages: the encrypted unid of the signed-in user, and a guard
 * against taps that come too fast.
 */
public class BaseUtil {

    private static long lastClickTime;

    /**
     * True when the previous call came less than intervalMillis ago (the tap should be ignored);
     * otherwise the call is recorded and false returned.
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Asks the server for the encrypted unid of the signed-in user: onSuccess with it when the
     * answer has rt 1, else onFail with the message.
     */
    public static void GetEncryptUnidString(Activity activity, final EncryptyUnidCallBack callBack) {
        String userId = Session.getInstance().getUserId();
        if (activity == null || !NetUtil.isNetworkAvailable(activity)) {
            if (callBack != null) {
                callBack.onFail(NetUtil.NO_NETWORK);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put("unid", userId == null ? "" : userId);
        HttpClientUtil.getInstance().get(activity, BaseApiManage.getInstance().getDynamicEncryption(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (callBack == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(new String(responseBody == null ? new byte[0] : responseBody));
                            if (json.optInt("rt") == 1 && json.has("unidstring")) {
                                callBack.onSuccess(json.getString("unidstring"));
                            } else {
                                callBack.onFail(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            callBack.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (callBack != null) {
                            callBack.onFail(error == null ? String.valueOf(statusCode) : error.getMessage());
                        }
                    }
                });
    }
}
