package com.oblatia.framework.ui.utils;

import android.net.Uri;

import com.oblatia.framework.http.DomainManager;

/**
 * Whether a web page shows the app's title bar: a page asks for it with show_title=1 in its URL,
 * or turns it off with show_title=0; the app's own (trusted) hosts show it otherwise.
 */
public class WebUrlHelper {

    static final String KEY_SHOW_TITLE = "show_title";

    /** The URL asks for the title bar (show_title=1). */
    public static boolean isTitleUrl(String url) {
        return "1".equals(showTitle(url));
    }

    /** The URL is on one of the app's own hosts and does not turn the title bar off. */
    public static boolean isTitleHostUrl(String url) {
        return url != null && !isNoTitleUrl(url) && DomainManager.getInstance().isTrustedDomain(url);
    }

    /** The URL turns the title bar off (show_title=0). */
    public static boolean isNoTitleUrl(String url) {
        return "0".equals(showTitle(url));
    }

    private static String showTitle(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(KEY_SHOW_TITLE);
        } catch (Exception e) {
            return null;
        }
    }
}
