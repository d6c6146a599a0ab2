package com.velnenex.framework.http;

import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.SignatureUtils;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.velnenex.sdk.common.http.HttpProtocol;
import com.velnenex.sdk.common.http.MapParams;

/**
 * Prepares a request of a framework manager: the parameters (never null), and the headers, which
 * get the content signature when the parameters ask for one.
 */
public class RequestHelper {

    public static MapParams wrapParams(String uri, MapParams params, HttpProtocol protocol) {
        return params != null ? params : new MapParams();
    }

    public static HttpProtocol wrapProtocol(MapParams params, HttpProtocol protocol, int method) {
        if (params != null && params.isSignRequired() && protocol instanceof BizHttpProtocol) {
            SignatureUtils.applySignature(new FormRequestBody(params.getParams()), (BizHttpProtocol) protocol, method);
        }
        return protocol;
    }
}
