package com.quavolix.wukong.cache;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The keys of the lists whose exposure data the Wukong tracker keeps in its cache
 * (FrameworkInit adds "ttq_forum_list", "msg_list", ...).
 */
public class WukongCacheManager {

    private static final Set<String> cacheKeys = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static volatile boolean initialized;

    public static void init() {
        cacheKeys.clear();
        initialized = true;
    }

    public static void addCacheKey(String key) {
        if (key != null) {
            cacheKeys.add(key);
        }
    }

}
