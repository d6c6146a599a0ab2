/*
 * Adds signature parameters to requests whose URL contains a registered fragment. addInterceptUrl
 * stores each fragment, with any http or https prefix removed, against a signing key. Two entry
 * points then look up a key for each request: intercept for RequestInfo and beforeExecute for
 * RequestBuilder. For a match they add timestamp, nonce and mysign parameters built by
 * buildSignedParams. URLs matched by UrlFilter are left untouched, and any exception leaves the
 * request unsigned but still sent.
 */
package com.oblatia.framework.ui.http;

import android.net.Uri;

import com.oblatia.framework.interceptor.UrlFilter;
import com.oblatia.framework.ui.utils.SignUtil;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.volley.toolbox.UrlParamUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对接口地址进行签名
 */
public class V2EncryptHttpInterceptor implements V2HttpInterceptorManager.IV2HttpIntercept {

    private static final String TAG = "V2EncryptHttpIntercept";

    private static final String CHARSET = "UTF-8";

    /**
     * Maps scheme-less URL fragment to signing key. It is a concurrent map, so registration may
     * happen while requests are being signed.
     */
    private Map<String, String> interceptUrls = new ConcurrentHashMap<String, String>();//url拦截

    /**
     * 如果命中了列表缓存中的url，则返回对应的密钥ID，否则返回null
     *
     * @param url
     * @return
     */
    private String findMatchingKey(String url) {
        // Returns null for an empty map or an empty URL, so callers skip signing.
        if (interceptUrls.isEmpty() || StringUtils.isEmpty(url)) {
            return null;
        }
        String requestBody = getRequestBody(url);
        for (String k : interceptUrls.keySet()) {
            if (url.contains(k)) {
                return interceptUrls.get(k);
            } else if (!StringUtils.isEmpty(requestBody) && requestBody.contains(k)) {
                return interceptUrls.get(k);
            }
        }
        return null;
    }


    @Override
    public HttpInterceptor.RequestInfo intercept(HttpInterceptor.RequestInfo store) {
        try {
            if (store != null && UrlFilter.getInstance().matches(store.url)) {
                return store;
            }
            String key = findMatchingKey(store.url);
            if (!StringUtils.isEmpty(key)) {
                // Parameters are built without URL-encoding here, unlike beforeExecute.
                Map<String, String> params = buildSignedParams(store.url, key, false);
                if (store.params != null) {
                    for (String k : params.keySet()) {
                        store.params.getParamMap().put(k, params.get(k));
                    }
                }
                // The signature is appended to the URL when there are no params at all or the
                // params are marked to go on the URL. Otherwise it travels only in the param map.
                if (store.params == null || store.params.isAppendToUrl()) {
                    store.url = UrlParamUtil.appendParams(store.url, params, CHARSET);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return store;
    }

    @Override
    public void removeInterceptUrl(String url) {
        LogUtils.logDebugFormatted(TAG, "removeInterceptUrl url:" + url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            url = url.replaceFirst("http.?://", "");
        }
        interceptUrls.remove(url);
    }

    @Override
    public RequestBuilder beforeExecute(RequestBuilder builder) {
        try {
            String url = builder.url().toString();
            if (UrlFilter.getInstance().matches(url)) {
                return builder;
            }
            String key = findMatchingKey(url);
            if (!StringUtils.isEmpty(key)) {
                // Builder requests get URL-encoded values, added as query parameters.
                Map<String, String> params = buildSignedParams(url, key, true);
                for (String k : params.keySet()) {
                    builder.addQueryParam(k, params.get(k));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * 给接口地址进行加密
     * 密钥来自url默认密钥
     *
     * @param url
     */
    @Override
    public void addInterceptUrl(String url) {
        addInterceptUrl(url, SignUtil.DEFAULT_KEY);
    }

    /**
     * 给接口地址进行加密
     * 密钥来自用户自定义
     *
     * @param url
     * @param key
     */
    @Override
    public void addInterceptUrl(String url, String key) {
        LogUtils.logDebugFormatted(TAG, "addInterceptUrl origin url:" + url + ",key:" + key);
        // An empty URL or key is ignored. Re-adding the same URL replaces its key.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(key)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            url = url.replaceFirst("http.?://", "");
        }
        LogUtils.logDebugFormatted(TAG, "addInterceptUrl url:" + url);
        interceptUrls.put(url, key);
    }

    private Map<String, String> buildSignedParams(String url, String key, boolean isEncode) {
        HashMap<String, String> encryptParams = new HashMap<String, String>();
        // 时间戳
        String timeStamp = encodeIfNeeded(String.valueOf(System.currentTimeMillis() / 1000), isEncode);
        encryptParams.put("timestamp", timeStamp);
        // 随机字符串
        String nonceStr = encodeIfNeeded(UUID.randomUUID().toString().replace("-", ""), isEncode);
        encryptParams.put("nonce", nonceStr);

        // 签名
        String sign = buildSign(url, key, encryptParams);

        // buildSign returns an empty string on any failure, and then mysign is simply left out
        // while timestamp and nonce are still sent.
        if (!StringUtils.isEmpty(sign)) {
            encryptParams.put("mysign", encodeIfNeeded(sign, isEncode));
        }
        return encryptParams;
    }

    private String encodeIfNeeded(String param, boolean isEncode) {
        String value = param;
        if (isEncode) {
            try {
                // If encoding throws, the raw value is returned unchanged.
                value = URLEncoder.encode(param, CHARSET);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private String buildSign(String url, String key, HashMap<String, String> encryptParams) {
        String sign = "";
        try {
            // The signed string is the request URL with timestamp and nonce appended as query
            // parameters in the map's iteration order. It is hashed, signed with the key, then
            // URL-encoded.
            Uri.Builder builder = Uri.parse(url).buildUpon();

            for (String k : encryptParams.keySet()) {
                builder.appendQueryParameter(k, encryptParams.get(k));
            }

            sign = URLEncoder.encode(SignUtil.sign(SignUtil.hash(builder.toString()), key), CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    private String getRequestBody(String url) {
        return "";
    }
}
