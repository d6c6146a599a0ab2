/*
 * Keeps one process-wide instance whose constructor only initializes CacheManager with the
 * application context. The cache field stays null until openCache or openCacheWithVersion runs, so
 * one of them must be called before any read or write. Each open call repoints the shared
 * instance, so every holder of it then reads and writes whichever cache was opened last. Because
 * edit returns the same object, puts, removes and clear act on the cache at once; commit and apply
 * only save.
 */
package com.oblatia.framework.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.quavolix.cache.AbstractQuavolixCache;
import com.oblatia.sdk.wrapper.cache.CacheManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A SharedPreferences facade over an AbstractQuavolixCache that is also its own Editor. Puts write
 * straight into the cache, and commit or apply only persist it.
 */
public class QuavolixPreferences implements SharedPreferences, SharedPreferences.Editor {
    /**
     * Null until an open method runs. Every getter, put, remove and clear dereferences it.
     */
    private AbstractQuavolixCache cache;
    /**
     * Holds the single instance that getInstance creates.
     */
    private static QuavolixPreferences instance;

    /**
     * Stores no context and opens no cache. A cache must still be opened separately.
     */
    private QuavolixPreferences(Context context) {
        CacheManager.init(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static QuavolixPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (QuavolixPreferences.class) {
                if (instance == null) {
                    instance = new QuavolixPreferences(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean contains(String key) {
        return cache.containsKey(key);
    }

    @Override
    public SharedPreferences.Editor edit() {
        // There is no separate edit buffer, so a put is visible to getters before commit or apply
        // runs.
        return this;
    }

    @Override
    @Deprecated
    public Map<String, ?> getAll() {
        // Returns null rather than a map of entries.
        return null;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return cache.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return cache.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return cache.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return cache.getLong(key, defValue);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return cache.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        // Reads the stored value as a HashSet and falls back to defValues when the cache returns
        // null.
        Set<String> values = cache.get(key, HashSet.class);
        return values != null ? values : defValues;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

    }

    @Override
    public SharedPreferences.Editor clear() {
        // Empties the cache immediately, not at commit time.
        cache.clear();
        return this;
    }

    @Override
    public boolean commit() {
        // Returns the cache's save result. Apply makes the same save call and drops the result.
        return cache.save();
    }

    @Override
    public void apply() {
        cache.save();
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        // Writes straight into the cache. A later clear or remove before saving also takes effect
        // directly.
        cache.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        cache.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        cache.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        cache.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, @Nullable String value) {
        cache.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
        cache.put(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        cache.remove(key);
        return this;
    }

    public QuavolixPreferences openCacheWithVersion(String cacheName, int version) {
        // Makes a cache created through CacheManager with this name and version the current one.
        // It returns this, so it can be chained into reads or writes.
        cache = CacheManager.getInstance().createCache(null, cacheName, false, version);
        return this;
    }

    public QuavolixPreferences openCache(String name) {
        // Makes the cache that CacheManager holds under this name the current one, replacing any
        // previously opened cache for all users of the instance.
        cache = CacheManager.getInstance().getCache(name);
        return this;
    }
}
