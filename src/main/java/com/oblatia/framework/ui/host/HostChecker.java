package com.oblatia.framework.ui.host;

import com.oblatia.sdk.core.UrlBlockChecker;

/**
 * Whether a host (or URL) is blocked for web pages, by the app's UrlBlockChecker list.
 */
public class HostChecker {

    public static final HostChecker instance = new HostChecker();

    public boolean isBlocked(String hostOrUrl) {
        if (hostOrUrl == null) {
            return false;
        }
        String url = hostOrUrl.contains("://") ? hostOrUrl : "http://" + hostOrUrl;
        return UrlBlockChecker.isBlocked(url);
    }
}
