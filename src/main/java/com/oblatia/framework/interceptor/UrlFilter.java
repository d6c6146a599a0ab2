package com.oblatia.framework.interceptor;

import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有Interceptor都可加白名单，满足条件的跳过Interceptor
 */
public class UrlFilter {
    public static UrlFilter instance;
    private List<String> patterns;

    public UrlFilter() {
        patterns = Collections.synchronizedList(new ArrayList<String>());
    }

    public static synchronized UrlFilter getInstance() {
        if (instance == null) {
            instance = new UrlFilter();
        }
        return instance;
    }

    /**
     * Empty patterns are ignored and duplicates are not added, so each pattern is stored once.
     */
    public void addPattern(String pattern) {
        try {
            if (StringUtils.isEmpty(pattern)) {
                return;
            }
            if (!patterns.contains(pattern)) {
                patterns.add(pattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void removePattern(String pattern) {
        try {
            if (StringUtils.isEmpty(pattern)) {
                return;
            }
            if (patterns.contains(pattern)) {
                patterns.remove(pattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Substring match on the whole url, so a pattern also matches when it appears in the path or
     * query.
     */
    public boolean matches(String url) {
        try {
            if (StringUtils.isEmpty(url)) {
                return false;
            }
            for (String host : patterns.toArray(new String[0])) {
                if (url.contains(host)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }


    public void clear() {
        try {
            patterns.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
