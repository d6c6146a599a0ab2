package com.oblatia.sdk.common.http.volley.toolbox;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * Gives a failed request the error "网络不给力" when the device has no network.
 */
public class NetworkInterceptor extends Interceptor.HttpInterceptor {
    public static final String NO_NETWORK_MESSAGE = "网络不给力，请检查网络";

    @Override
    public HttpResult afterExecute(RequestInfo info, HttpResult result) {
        Context context = HttpHelper.getContext();
        if (result != null && !result.isSuccess() && context != null && !NetworkUtils.isNetworkAvailable(context)) {
            result.setErrorMessage(NO_NETWORK_MESSAGE);
        }
        return result;
    }

    @Override
    public String getUniqueName() {
        return "NetworkInterceptor";
    }
}
