package com.oblatia.sdk.wrapper.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavolix.cache.QuavolixMemoryCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's named key-value caches (each a {@link QuavolixMemoryCache} file under the files
 * folder, read when first opened) and its named SharedPreferences.
 */
public class CacheManager {
    private static final String VERSION_KEY = "CacheManager.version";
    private static final CacheManager INSTANCE = new CacheManager();
    private static Context sContext;
    private final Map<String, QuavolixMemoryCache> caches = new HashMap<>();

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The cache of that name, read from its file on first use; null before init. */
    public synchronized QuavolixMemoryCache getCache(String name) {
        QuavolixMemoryCache cache = caches.get(name);
        if (cache == null && sContext != null) {
            cache = new QuavolixMemoryCache(sContext, name);
            cache.restore();
            caches.put(name, cache);
        }
        return cache;
    }

    /**
     * Opens the cache of that name (in path, or the files folder for null); when it was saved with
     * another version its entries are dropped.
     */
    public synchronized QuavolixMemoryCache createCache(String path, String name, boolean unused, int version) {
        if (sContext == null) {
            return null;
        }
        QuavolixMemoryCache cache = new QuavolixMemoryCache(sContext, path, name);
        cache.restore();
        if (cache.getInt(VERSION_KEY, version) != version) {
            cache.clear();
        }
        cache.put(VERSION_KEY, version);
        caches.put(name, cache);
        return cache;
    }

    public SharedPreferences getSharedPreferences(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
