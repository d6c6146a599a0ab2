package com.oblatia.app.common.door;

import android.content.Context;

import org.json.JSONObject;

/**
 * Reads the web view's entries of the server's config list (black and white lists of URLs).
 */
public class WebViewReader {

    /** The entry of key as JSON text; null when the server sent none. */
    public static String getConfigJson(String key, Context context) {
        JSONObject entry = ConfigReader.getConfig(context, key);
        return entry == null ? null : entry.toString();
    }
}
