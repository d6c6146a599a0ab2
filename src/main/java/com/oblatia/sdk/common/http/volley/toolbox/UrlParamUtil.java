package com.oblatia.sdk.common.http.volley.toolbox;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Adds query parameters to a URL.
 */
public class UrlParamUtil {

    public static String appendParams(String url, Map<String, String> params, String encoding) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(encode(entry.getKey(), encoding)).append('=')
                    .append(encode(entry.getValue(), encoding));
            separator = '&';
        }
        return builder.toString();
    }

    private static String encode(String value, String encoding) {
        try {
            return URLEncoder.encode(value == null ? "" : value, encoding == null ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
