package com.oblatia.framework.util;

import com.oblatia.framework.ui.http.ApiHostList;

/**
 * Tells the app's API hosts (ApiHostList) apart by version: a v2 request has "/v2/" in its path,
 * any other one to those hosts is v1.
 */
public class ApiVersionUtil {

    private static boolean isApiHost(String url) {
        if (url == null) {
            return false;
        }
        for (String host : ApiHostList.getHosts()) {
            if (url.contains(host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isV1Host(String url) {
        return isApiHost(url) && !url.contains("/v2/");
    }

    public static boolean isV2Host(String url) {
        return isApiHost(url) && url.contains("/v2/");
    }
}
