package com.oblatia.framework.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * URLs that get the short form of the statistics info (no source, channel and version):
 * those containing one of the parts added with addExcluded().
 */
public class UrlUtil {

    private static final List<String> excluded = new CopyOnWriteArrayList<>();

    public static void addExcluded(String part) {
        if (part != null && part.length() > 0 && !excluded.contains(part)) {
            excluded.add(part);
        }
    }

    public static boolean isExcluded(String url) {
        if (url == null) {
            return false;
        }
        for (String part : excluded) {
            if (url.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
