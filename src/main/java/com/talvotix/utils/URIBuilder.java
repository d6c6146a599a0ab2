package com.talvotix.utils;

import android.net.Uri;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the parameters of a link's query.
 */
public class URIBuilder {

    /**
     * The name/value pairs of a raw (still encoded) query, decoded, in order; empty for null.
     */
    public static List<NameValuePair> parseQuery(String rawQuery) {
        List<NameValuePair> params = new ArrayList<>();
        if (rawQuery == null || rawQuery.length() == 0) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int index = pair.indexOf('=');
            String name = index >= 0 ? pair.substring(0, index) : pair;
            String value = index >= 0 ? pair.substring(index + 1) : "";
            params.add(new BasicNameValuePair(Uri.decode(name), Uri.decode(value)));
        }
        return params;
    }
}
