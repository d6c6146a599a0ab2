package com.velnenex.sdk.common.http;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;

import java.io.IOException;

/**
 * Sends one request through the HTTP stack of {@link HttpHelper}.
 */
public class HttpRequest {

    public HttpResult execute(String url, int method, HttpProtocol protocol, MapParams params)
            throws ParseException, IOException, HttpException {
        return HttpHelper.perform(url, method, protocol, params);
    }

    public HttpResult request(String url, int method, HttpProtocol protocol, MapParams params)
            throws ParseException, IOException, HttpException {
        return HttpHelper.perform(url, method, protocol, params);
    }
}
