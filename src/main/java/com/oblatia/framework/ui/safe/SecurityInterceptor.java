package com.oblatia.framework.ui.safe;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

/**
 * Marks every request with whether the AES network mode (AesNetABController) is on, so the server
 * side of a request knows which form to answer in.
 */
public class SecurityInterceptor extends HttpInterceptor {

    @Override
    public RequestInfo beforeExecute(RequestInfo info) {
        if (info != null && info.extras != null) {
            info.extras.put("aes_net", AesNetABController.getInstance().isOpen());
        }
        return info;
    }
}
