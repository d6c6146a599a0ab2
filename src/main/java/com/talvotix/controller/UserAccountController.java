/*
 * Fetches the account record over HTTP and reports through a callback whether isBindTbId is set.
 * getAccountInfo sends an asynchronous GET, and onSuccessHandle parses the body. On success it
 * stores the flag through IUserInfoMessage.setBindTb before passing it on. Every other outcome (an
 * empty body, an HTTP failure, another rt value, missing data or a parse error) answers with the
 * locally stored flag from defaultBindTbStatus.
 */
package com.talvotix.controller;

import com.talvotix.callback.BindTbCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.protocol.IUserInfoMessage;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 用户账户控制类
 */

public class UserAccountController {
    private volatile static UserAccountController mInstance;

    public static UserAccountController getInstance() {
        if (mInstance == null) {
            synchronized (UserAccountController.class) {
                if (mInstance == null) {
                    mInstance = new UserAccountController();
                }
            }
        }
        return mInstance;
    }

    private UserAccountController() {

    }

    /**
     * callBack may be null, and every path checks it, so passing null still refreshes the stored
     * flag when the response is good.
     */
    public void getAccountInfo(final BindTbCallBack callBack) {
        HttpClientUtil.getInstance().get(AppContextProvider.getContext(), BaseApiManage.getInstance().getAccountInfoUrl(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (CollectionUtil.isNotEmpty(responseBody)) {
                    // The bytes are decoded with the platform default charset.
                    String response = new String(responseBody);
                    onSuccessHandle(response, callBack);
                } else if (callBack != null) {
                    callBack.onResult(defaultBindTbStatus());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.log("getAccountInfo onFailure");
                if (callBack != null) {
                    callBack.onResult(defaultBindTbStatus());
                }
            }
        });
    }

    private void onSuccessHandle(String response, BindTbCallBack callBack) {
        if (!CollectionUtil.isNotEmpty(response)) {
            if (callBack != null) {
                callBack.onResult(defaultBindTbStatus());
            }
            return;
        }
        try {
            JSONObject result = new JSONObject(response);
            // For {"rt":"1","data":{"isBindTbId":true}}, rt matches and data is an object, so true
            // is both stored and reported. For {"rt":"0"}, the code falls through to the stored
            // value. optString also turns a numeric rt of 1 into "1", so that case matches too.
            if (result.has("rt")) {
                String rt = result.optString("rt");
                if ("1".equals(rt)) {
                    if (result.has("data")) {
                        JSONObject data = result.optJSONObject("data");
                        if (data != null) {
                            // A data object without isBindTbId yields false, which is stored and
                            // reported rather than falling back to the local value.
                            boolean isBindTbId = data.optBoolean("isBindTbId");
                            ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).setBindTb(isBindTbId);
                            LogUtil.log("getAccountInfo onSuccess isBindTbId:" + isBindTbId);
                            if (callBack != null) {
                                callBack.onResult(isBindTbId);
                            }
                            return;
                        }
                    }
                }
            }
            if (callBack != null) {
                callBack.onResult(defaultBindTbStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResult(defaultBindTbStatus());
            }
        }
    }

    /**
     * Reads the flag back through IUserInfoMessage.isBindTb, the same interface that
     * onSuccessHandle writes to with setBindTb.
     */
    private boolean defaultBindTbStatus() {
        //由于接口失败，我们读取本地状态返回。
        boolean isBindTb = ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).isBindTb();
        return isBindTb;
    }
}
