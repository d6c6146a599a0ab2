package com.talvotix.utils;

import com.oblatia.framework.http.host.HostConfig;
import android.content.Context;

import com.talvotix.callback.ResponseCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * The one asynchronous HTTP client of the rebate pages (loopj). Results come back on the thread
 * that sent the request when it has a Looper, else on a pool thread.
 */
public class HttpClientUtil {

    private static final int TIMEOUT = 15 * 1000;
    private static final String AUTHORIZATION = "Authorization";

    private static volatile HttpClientUtil instance;

    private final AsyncHttpClient client;

    private HttpClientUtil() {
        client = new AsyncHttpClient();
        client.setTimeout(TIMEOUT);
    }

    public static HttpClientUtil getInstance() {
        if (instance == null) {
            synchronized (HttpClientUtil.class) {
                if (instance == null) {
                    instance = new HttpClientUtil();
                }
            }
        }
        return instance;
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    public void get(Context context, String url, AsyncHttpResponseHandler handler) {
        client.get(context, HostConfig.replaceHost(url), handler);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(context, HostConfig.replaceHost(url), params, handler);
    }

    /**
     * GET with the map as query parameters; the body is handed to the callback as text.
     */
    public void get(String url, HashMap<String, Object> params, ResponseCallBack callBack) {
        get(url, params, null, callBack);
    }

    /**
     * GET with the map as query parameters and, when token is not empty, an Authorization header.
     */
    public void get(String url, Map<String, Object> params, String token, ResponseCallBack callBack) {
        client.get(null, HostConfig.replaceHost(url), authHeaders(token), toRequestParams(params), new CallBackHandler(callBack));
    }

    /**
     * POST of a form; token, when not empty, goes in the Authorization header.
     */
    public void post(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler handler) {
        client.post(context, HostConfig.replaceHost(url), authHeaders(token), params, null, handler);
    }

    /**
     * POST of a form built from the map; the body is handed to the callback as text.
     */
    public void post(String url, Map<String, Object> params, String token, ResponseCallBack callBack) {
        client.post(null, HostConfig.replaceHost(url), authHeaders(token), toRequestParams(params), null, new CallBackHandler(callBack));
    }

    /**
     * POST of a JSON body; the response is handed to the callback as text.
     */
    public void postJson(String url, String json, String token, ResponseCallBack callBack) {
        StringEntity entity;
        try {
            entity = new StringEntity(json == null ? "" : json, "UTF-8");
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFailure(0, e.getMessage(), e);
            }
            return;
        }
        client.post(null, HostConfig.replaceHost(url), authHeaders(token), entity, "application/json", new CallBackHandler(callBack));
    }

    private static Header[] authHeaders(String token) {
        if (token == null || token.length() == 0) {
            return null;
        }
        return new Header[]{new BasicHeader(AUTHORIZATION, token)};
    }

    private static RequestParams toRequestParams(Map<String, Object> params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return requestParams;
    }

    /**
     * Hands a loopj result to a ResponseCallBack: status and body text, or the failure with the
     * body text (or the error's message when there is no body).
     */
    private static class CallBackHandler extends AsyncHttpResponseHandler {
        private final ResponseCallBack callBack;

        CallBackHandler(ResponseCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (callBack != null) {
                callBack.onSuccess(statusCode, responseBody == null ? null : new String(responseBody));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (callBack != null) {
                String message = responseBody != null ? new String(responseBody)
                        : (error != null ? error.getMessage() : null);
                callBack.onFailure(statusCode, message, error);
            }
        }
    }
}
