package com.oblatia.framework.ui.utils;

import android.net.Uri;

/**
 * URL text helpers for web pages.
 */
public class UrlUtils {

    /** Percent-encodes what a URL may not hold, keeping its structure (":/?#[]@!$&'()*+,;=%"). */
    public static String encode(String url) {
        if (url == null) {
            return null;
        }
        return Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
    }
}
