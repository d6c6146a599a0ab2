package com.velnenex.period.base.toast;

import android.net.Uri;

/**
 * Small URL helpers.
 */
public class UrlUtils {

    /**
     * The URL with one more query parameter (the value as text); null or empty URLs come back as
     * they are.
     */
    public static String appendParam(String url, String key, Object value) {
        if (url == null || url.length() == 0 || key == null) {
            return url;
        }
        try {
            return Uri.parse(url).buildUpon().appendQueryParameter(key, String.valueOf(value)).build().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
        }
    }
}
