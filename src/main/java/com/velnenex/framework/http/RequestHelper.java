package com.velnenex.framework.http;

import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.SignatureUtils;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.RequestParams;
import com.velnenex.sdk.common.http.HttpProtocol;
import com.velnenex.sdk.common.http.MapParams;

/**
 * Prepares a request of a framework manager: the parameters (never null), and the headers, which
 * get the content signature when the parameters ask for one.
 */
public class RequestHelper {

    public static MapParams wrapParams(String uri, RequestParams params, HttpProtocol protocol) {
        if (params instanceof MapParams) {
            return (MapParams) params;
        }
        MapParams mapParams = new MapParams(params != null ? params.getParams() : null);
        mapParams.setEncrypt(params != null && params.isEncrypt());
        return mapParams;
    }

    public static HttpProtocol wrapProtocol(MapParams params, HttpProtocol protocol, int method) {
        if (params != null && params.isSignRequired() && protocol instanceof BizHttpProtocol) {
            SignatureUtils.applySignature(new FormRequestBody(params.getParams()), (BizHttpProtocol) protocol, method);
        }
        return protocol;
    }
}
