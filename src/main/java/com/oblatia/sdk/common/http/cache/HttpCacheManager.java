package com.oblatia.sdk.common.http.cache;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which hosts' responses the HTTP layer may cache: the listed hosts, or every host when cache-all
 * is on.
 */
public class HttpCacheManager {
    private static final Set<String> cacheHosts = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static volatile boolean cacheAll;
    private static volatile Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void addCacheHost(String host) {
        if (host != null && host.length() > 0) {
            cacheHosts.add(host);
        }
    }

    public static void setCacheAll(boolean all) {
        cacheAll = all;
    }

    public static boolean isCacheAll() {
        return cacheAll;
    }

    /** True when responses of this host may be cached. */
    public static boolean isCacheHost(String host) {
        return cacheAll || (host != null && cacheHosts.contains(host));
    }
}
