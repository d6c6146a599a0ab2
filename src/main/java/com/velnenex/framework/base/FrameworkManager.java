/*
 * Provides the base for managers that send HTTP requests. Each request path checks the URI against
 * ApiWhitelist and turns encryption off for URIs outside it, wraps the subclass's protocol and
 * parameters through RequestHelper, and runs the request through the given HttpRequest. The
 * parsing variants pass the raw result, whether a String or a JSON object or array, to a
 * ResponseParser and return a fresh HttpResult. The requestWithoutParse variants return the raw
 * result as they receive it.
 */
package com.velnenex.framework.base;

import com.velnenex.framework.http.ApiWhitelist;
import com.velnenex.framework.http.JsonArrayParser;
import com.velnenex.framework.http.JsonParser;
import com.velnenex.framework.http.RequestHelper;
import com.velnenex.sdk.common.http.HttpProtocol;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.RequestParams;
import com.velnenex.sdk.common.http.MapParams;
import com.velnenex.sdk.common.http.ResponseParser;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manager基类
 */
public abstract class FrameworkManager  {
    public abstract HttpBizProtocol getHttpBizProtocol();

    /**
     * The subclass's protocol as the HttpProtocol that RequestHelper wraps.
     */
    private HttpProtocol httpProtocol() {
        final HttpBizProtocol protocol = getHttpBizProtocol();
        // A protocol that is already an HttpProtocol, or null, is passed through with a cast. Any
        // other protocol is adapted by delegating generate(), so RequestHelper always receives an
        // HttpProtocol or null.
        if (protocol == null || protocol instanceof HttpProtocol) {
            return (HttpProtocol) protocol;
        }
        return new HttpProtocol() {
            @Override
            public java.util.Map<String, String> generate() {
                return protocol.generate();
            }
        };
    }

    /**
     * 指定返回固定的数据类型
     *
     * @param httpRequest
     * @param uri
     * @param method
     * @param params
     * @param handler
     * @param <T>
     * @return
     * @throws ParseException
     * @throws IOException
     * @throws HttpException
     */
    public <T,K> HttpResult<K> request(HttpRequest httpRequest, String uri, int method, MapParams params, ResponseParser<T> handler) throws ParseException, IOException, HttpException {
        // Runs before wrapParams, so the wrapping already sees the adjusted encryption flag.
        fitParams( uri,  params);
        HttpProtocol protocol = httpProtocol();
        //包装公共的参数
        MapParams commonParam = RequestHelper.wrapParams(uri, params, protocol);
        HttpProtocol finalProtocol = RequestHelper.wrapProtocol(commonParam, protocol, method);
        HttpResult volleyResult = httpRequest.execute(uri, method, finalProtocol, commonParam);
        K result = null;
        HttpResult<K> httpResult = new HttpResult<>();
        // Only String, JSONObject and JSONArray results are parsed. Any other type, or a null
        // result, leaves result null.
        if (volleyResult != null && volleyResult.getResult() != null) {
            if (volleyResult.getResult() instanceof String) {
                T response = handler.parse((String) volleyResult.getResult());
                // An unchecked cast: K must match what the parser returns, or a ClassCastException
                // appears where the caller uses the value.
                result = (K) response;
            } else if (volleyResult.getResult() instanceof JSONObject || volleyResult.getResult() instanceof JSONArray) {
                T response = handler.parse(volleyResult.getResult().toString());
                result = (K) response;
            }
        }
        // Fields of the raw result are copied into the new one first. The parsed value is then set
        // on top, but only when parsing produced one.
        HttpResult.copyFrom(httpResult, volleyResult);
        if (result != null) {
            httpResult.setResult(result);
        }
        return httpResult;
    }

    /**
     * Follows the same flow as request, except that the parser's output is cast to List<T>.
     */
    public <T,K> HttpResult<List<T>> requestForList(HttpRequest httpRequest, String uri, int method, MapParams params,   ResponseParser<K> handler) throws ParseException, IOException, HttpException {
        fitParams( uri,  params);
        HttpProtocol protocol = httpProtocol();
        //包装公共的参数
        MapParams commonParam = RequestHelper.wrapParams(uri, params, protocol);
        HttpProtocol finalProtocol = RequestHelper.wrapProtocol(commonParam, protocol, method);
        HttpResult<List<T>> httpResult = new HttpResult<>();
        HttpResult volleyResult = httpRequest.execute(uri, method, finalProtocol, commonParam);
        List<T> result = null;
        if (volleyResult != null && volleyResult.getResult() != null) {
            if (volleyResult.getResult() instanceof String) {
                K response = handler.parse((String) volleyResult.getResult());
                result = (List<T>) response;
            } else if (volleyResult.getResult() instanceof JSONObject || volleyResult.getResult() instanceof JSONArray) {
                K response = handler.parse(volleyResult.getResult().toString());
                result = (List<T>) response;
            }
        }
        HttpResult.copyFrom(httpResult, volleyResult);
        if (result != null) {
            httpResult.setResult(result);
        }
        return httpResult;
    }

    /**
     * 指定返回Json对象
     *
     * @param httpRequest
     * @param uri
     * @param method
     * @param params
     * @param valueType
     * @param <T>
     * @return
     * @throws ParseException
     * @throws IOException
     * @throws HttpException
     */
    public <T> HttpResult<T> requestWithinParseJson(HttpRequest httpRequest, String uri, int method, MapParams params, Class<T> valueType) throws ParseException, IOException, HttpException {
        // Builds a JsonParser for valueType and reuses request, so the parsed value comes back
        // typed as valueType.
        JsonParser<T> handler = new JsonParser(valueType);
        return request(httpRequest, uri, method, params, handler);
    }

    /**
     * 指定返回Json数组
     *
     * @param httpRequest
     * @param uri
     * @param method
     * @param params
     * @param valueType
     * @param <T>
     * @return
     * @throws ParseException
     * @throws IOException
     * @throws HttpException
     */
    public <T> HttpResult<List<T>> requestWithinParseJsonArray(HttpRequest httpRequest, String uri, int method, MapParams params, Class<T> valueType) throws ParseException, IOException, HttpException {
        // Builds a JsonArrayParser for valueType and reuses requestForList, so each list element
        // is typed as valueType.
        JsonArrayParser<T> handler = new JsonArrayParser(valueType);
        return requestForList(httpRequest, uri, method, params, handler);
    }



    /**
     * 返回Json
     *
     * @param httpRequest
     * @param uri
     * @param method
     * @param httpProtocol
     * @param params
     * @return
     * @throws ParseException
     * @throws IOException
     * @throws HttpException
     */
    public static HttpResult requestWithoutParse(HttpRequest httpRequest, String uri, int method, HttpProtocol httpProtocol, MapParams params) throws ParseException, IOException, HttpException {
        // Sends the protocol and params exactly as given, after the whitelist check; nothing is
        // wrapped here.
        fitParams( uri,  params);
        return httpRequest.execute(uri, method, httpProtocol, params);
    }

    public HttpResult requestWithoutParse(HttpRequest httpRequest, String uri, int method, RequestParams params) throws ParseException, IOException, HttpException {
        HttpProtocol httpProtocol = httpProtocol();
        //包装公共的参数
        MapParams commonParams = RequestHelper.wrapParams(uri, params, httpProtocol);
        // Wraps the params and protocol as request does, then hands both to the static form. That
        // form runs fitParams after the wrapping, whereas request runs it before.
        return requestWithoutParse(httpRequest, uri, method, RequestHelper.wrapProtocol(commonParams, httpProtocol, method), commonParams);
    }

    private static void fitParams(String uri, MapParams params) {
        // 名单外的接口不加密
        try {
            // Any exception here, including one from null params on a URI outside the whitelist,
            // is logged, and the request continues with params unchanged.
            if (!ApiWhitelist.getInstance().contains(uri)) {
                if (params.isEncrypt()) {
                    params.setEncrypt(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
