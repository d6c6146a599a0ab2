/*
 * String helpers for WebView URLs. They parse query strings into ordered maps and judge a MIME
 * type or static-resource status from the extension left after stripQuery removes the query. They
 * also convert URL-safe Base64 and append an env parameter chosen from ConfigManager's
 * environment; baseUrl is one process-wide value kept by setBaseUrl and getBaseUrl.
 */
package com.oblatia.framework.ui.webview.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Url操作相关的工具类
 */
public class UrlUtils {

    /**
     * Null until setBaseUrl is called; static, so one value serves the whole process.
     */
    private static String baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }

    private static String CHARSET = "UTF-8";

    /**
     * Keys and values stay percent-encoded. A pair without "=" makes substring throw, the
     * exception is swallowed and the pairs read so far are returned, e.g. "a=1&b&c=2" gives {a=1}.
     * "a=1=2" gives a → "1=2" because the split is at the first "=", and a repeated key keeps its
     * last value.
     */
    public static Map<String, String> parseEncodedQuery(android.net.Uri uri) {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        try {
            if (uri == null) return query_pairs;
            String qs = uri.getEncodedQuery();
            if (qs == null) return query_pairs;
            String[] pairs = qs.split("&");
            if (pairs == null) return query_pairs;
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                query_pairs.put(pair.substring(0, idx),
                        pair.substring(idx + 1));
            }
        } catch (Exception e) {

        }
        return query_pairs;
    }

    /**
     * 是否为音视频地址
     *
     * @param url
     * @return
     */
    public static boolean isVideoUrl(String url) {
        // The extensions match anywhere in the string, query included; a null url throws, which
        // shouldNotCache avoids by checking null first.
        return url.contains(".mp4") || url.contains(".mp3") || url.contains(".avi")
                || url.contains(".3gp") || url.contains(".wav");
    }

    public static String getMimeType(String url) {
        String mimeType = "text/html";
        // Only the part before "?" is tested, so "a.png?v=2" maps to image/png; any unmatched
        // extension keeps text/html.
        final String strippedUrl = stripQuery(url);
        if (strippedUrl.endsWith(".png")) {
            mimeType = "image/png";
        } else if (strippedUrl.endsWith(".jsp")) {
            // .jsp keeps the default text/html
        } else if (strippedUrl.endsWith(".js")) {
            mimeType = "text/javascript";
        } else if (strippedUrl.endsWith(".jpg")) {
            mimeType = "image/jpg";
        } else if (strippedUrl.endsWith(".jpeg")) {
            mimeType = "image/jpeg";
        } else if (strippedUrl.endsWith(".css")) {
            mimeType = "text/css";
        } else if (strippedUrl.endsWith(".gif")) {
            mimeType = "image/gif";
        } else if (strippedUrl.endsWith(".webp")) {
            mimeType = "image/webp";
        } else if (strippedUrl.endsWith(".ico")) {
            mimeType = "image/x-icon";
        } else if (strippedUrl.endsWith(".bmp")) {
            mimeType = "image/bmp";
        }
        return mimeType;
    }


    /**
     * Strip the ?query=foo&other=bar part of a url.
     */
    public static String stripQuery(@NonNull String url) {
        int strIndex = url.indexOf("?");
        // A "?" at index 0 is not stripped, so "?x=1" comes back unchanged.
        return strIndex > 0 ? url.substring(0, strIndex) : url;
    }

    public static boolean isStaticResource(String url) {

        url = stripQuery(url);

        return url.endsWith(".js") ||
                url.endsWith(".jpg") ||
                url.endsWith(".png") ||
                url.endsWith(".gif") ||
                url.endsWith(".jpeg") ||
                url.endsWith(".ico") ||
                url.endsWith(".webp") ||
                url.endsWith(".bmp") ||
                url.endsWith(".css") ||
                url.endsWith(".ttf") ||
                url.endsWith(".svg") ||
                url.endsWith(".tif") ||
                url.endsWith(".woff");
    }

    /**
     * Keys are URL-decoded but values are Base64-decoded, so each value must be Base64 text, e.g.
     * "name=aGk" gives name → "hi". Any failure (a null uri, a pair without "=", bad Base64) is
     * logged and ends parsing with the pairs read so far.
     */
    public static Map<String, String> parseDecodedQuery(android.net.Uri uri) {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        try {
            String qs = uri.getEncodedQuery();
            if (StringUtils.isEmpty(qs)) return query_pairs;
            String[] pairs = qs.split("&");
            if (pairs == null) return query_pairs;
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                String key = URLDecoder.decode(pair.substring(0, idx), CHARSET);
                String value = UrlUtils.base64Decode(pair.substring(idx + 1));
                query_pairs.put(key, value);
            }
        } catch (Exception e) {
            LogUtils.logError(e.getLocalizedMessage());
        }
        return query_pairs;
    }


    @TargetApi(8)
    public static String base64Encode(String s) {
        byte[] bytes = s.getBytes();
        // URL_SAFE alone keeps padding and line breaks, so the output uses "-" and "_" and can end
        // with a newline; getBytes uses the platform default charset.
        byte[] array = Base64.encode(bytes, Base64.URL_SAFE);
        String str = null;
        try {
            str = new String(array, CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String base64Decode(String s) {
        // Maps the standard alphabet onto the URL-safe one and drops padding so either Base64 form
        // decodes, e.g. "a+b/" becomes "a-b_"; invalid input throws IllegalArgumentException to
        // the caller.
        s = s.replace("/", "_");
        s = s.replace("+", "-");
        s = s.replace("=", "");
        byte[] bytes = Base64.decode(s, Base64.URL_SAFE);
        String str = null;
        try {
            str = new String(bytes, CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Audio and video (isVideoUrl) are streamed, not kept by the web cache.
     */
    public static boolean shouldNotCache(String url) {
        return url == null || isVideoUrl(url);
    }

    public static void setBaseUrl(String baseUrl) {
        UrlUtils.baseUrl = baseUrl;
    }

    /**
     * 添加 env 参数
     *
     * @param context
     * @param url
     * @return
     */
    public static String appendEnvParam(Context context, String url) {
        String env = "";
        // Only PRODUCT, TEST and PRE_PRODUCT give a value; any other environment leaves env empty,
        // and appendQueryParam then adds a bare "env" with no "=".
        switch (ConfigManager.getInstance(context).getEnvironment()) {
            case PRODUCT:
                env = "prod";
                break;
            case TEST:
                env = "test";
                break;
            case PRE_PRODUCT:
                env = "yf";
                break;
            default:
                env = "";
        }
        url = appendQueryParam(url, "env", env);
        return url;
    }

    private static String appendQueryParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        if (url.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        stringBuilder.append(name);
        if (!TextUtils.isEmpty(value)) {
            stringBuilder.append("=").append(value);
        }
        return stringBuilder.toString();
    }
}
