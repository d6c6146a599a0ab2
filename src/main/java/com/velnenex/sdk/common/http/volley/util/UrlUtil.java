package com.velnenex.sdk.common.http.volley.util;

import com.oblatia.sdk.common.http.volley.toolbox.UrlParamUtil;

import java.util.Map;

/**
 * Adds query parameters to a URL (UTF-8 when no encoding is given).
 */
public class UrlUtil {
    public static String appendParams(String url, Map<String, String> params, String encoding) {
        return UrlParamUtil.appendParams(url, params, encoding == null ? "UTF-8" : encoding);
    }
}
