package com.oblatia.framework.ui.http;

import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.http.host.HostConfig;

/**
 * Hosts of the framework's services and the URL rewrites of the UI layer. Every rewrite goes
 * through HostConfig, so a URL of a production host is sent to the host of the current environment
 * (or to the local server when one is set).
 */
public class HttpHelper {

    private static final String API_HOST = "https://api.backend.example";
    private static final String CONFIG_HOST = "https://config-service.backend.example";
    private static final String SERVICES_IM_HOST = "https://services-im.backend.example";
    private static final String TEQUAN_HOST = "https://tequan.backend.example";
    private static final String HA_HOST = "https://ha.backend.example";

    public static String getApiHost() {
        return getEnvironmentReplaceUrl(API_HOST);
    }

    /**
     * The host requests without their own host go to (the API host).
     */
    public static String getContext() {
        return getApiHost();
    }

    public static String getHost() {
        return getApiHost();
    }

    /**
     * The environment's host for a host or URL.
     */
    public static String getHost(String url) {
        return getEnvironmentReplaceUrl(url);
    }

    public static String getConfigHost() {
        return CONFIG_HOST;
    }

    public static String getServicesImHost() {
        return SERVICES_IM_HOST;
    }

    public static String getTequanHost() {
        return TEQUAN_HOST;
    }

    public static String getHaHost() {
        return HA_HOST;
    }

    public static String getEnvironmentReplaceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return HostConfig.replaceHost(url);
    }

    /**
     * A URL without a scheme gets https; then the environment's host.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            trimmed = "https:" + trimmed;
        }
        return getEnvironmentReplaceUrl(trimmed);
    }

    public static String buildUrl(String url) {
        return normalizeUrl(url);
    }

    public static String adjustUrl(String url) {
        return normalizeUrl(url);
    }

    public static String convertUrl(String url) {
        return normalizeUrl(url);
    }

    public static String resolveUrl(String url) {
        return normalizeUrl(url);
    }

    public static String switchHost(String url) {
        return normalizeUrl(url);
    }

    public static String wrapUrl(String url) {
        return normalizeUrl(url);
    }

    /**
     * Query parameters the app's pages need; they are added by UrlUtils, so the URL is kept.
     */
    public static String appendParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().build().toString();
    }
}
