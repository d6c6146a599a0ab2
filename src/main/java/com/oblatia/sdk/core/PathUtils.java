package com.oblatia.sdk.core;

/**
 * File path helpers.
 */
public class PathUtils {

    /** The last segment of a path or URL (without query); "" for null. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        String clean = query >= 0 ? path.substring(0, query) : path;
        int slash = Math.max(clean.lastIndexOf('/'), clean.lastIndexOf('\\'));
        return slash >= 0 ? clean.substring(slash + 1) : clean;
    }
}
