package com.oblatia.framework.ui.filter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The URLs that get no statinfo header: those that start with one of the added prefixes.
 */
public class StatInfoFilter {

    public static final StatInfoFilter INSTANCE = new StatInfoFilter();
    private final List<String> excludedPrefixes = new CopyOnWriteArrayList<>();

    public void addExcluded(String urlPrefix) {
        if (urlPrefix != null && !excludedPrefixes.contains(urlPrefix)) {
            excludedPrefixes.add(urlPrefix);
        }
    }

    public boolean isExcluded(String url) {
        if (url == null) {
            return false;
        }
        for (String prefix : excludedPrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
