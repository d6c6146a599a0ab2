/*
 * SharedPreferences-style wrapper whose getters and setters all act on one current MMKV instance,
 * chosen by name through setPrefName. The constructor selects "pref_base". Later calls to
 * setPrefName reuse an instance from this object's own cache or open a new one. When the
 * isDataMoved flag is missing, opening also imports and clears the same-named SharedPreferences
 * file. Assigning the public prefName field directly does not switch the instance; only
 * setPrefName does.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.oblatia.sdk.core.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PrefBase {
    private static final String TAG = "PrefBase";
    private MMKV prefs;

    public String prefName = "pref_base";
    public Context context;
    /**
     * Per object, not static, so two PrefBase objects open and cache the same name separately.
     */
    private Map<String, MMKV> cache;

    /**
     * context must be set before setPrefName, since getOrOpen uses it to find the
     * SharedPreferences file to import.
     */
    public PrefBase(@NonNull Context context) {
        this.cache = new ConcurrentHashMap<>();
        this.context = context;
        setPrefName(prefName);
    }

    private synchronized MMKV getOrOpen(Context context, @NonNull String prefName) {
        //兼容l旧数据
        if (cache.containsKey(prefName)) {
            LogUtils.logInfoFormatted(TAG, "----getCached");
            // A cached instance skips the flag check, so after clear2 nothing is re-imported
            // through this object.
            return cache.get(prefName);
        }
        MMKV mmkv = MmkvManager.getInstance().openMmkv(prefName);
        if (!mmkv.getBoolean("isDataMoved", false)) {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(sp);
            sp.edit().clear().commit();
            mmkv.edit().putBoolean("isDataMoved", true);
        }
        cache.put(prefName, mmkv);
        LogUtils.logInfoFormatted(TAG, "----add and getCached");
        return mmkv;
    }


    public void putString(String key, String value) {
        prefs.putString(key, value);
    }

    /**
     * 用这个方法设置prefName
     *
     * @param prefName
     */
    public void setPrefName(@NonNull String prefName) {
        this.prefName = prefName;
        this.prefs = getOrOpen(context, prefName);
        LogUtils.logInfoFormatted(TAG, "setPrefName:" + prefName);
    }

    public void putInt(String key, int value) {
        prefs.putInt(key, value);
    }

    public void putLong(String key, long value) {
        prefs.putLong(key, value);
    }

    public void putBoolean2(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        prefs.remove(key);
    }

    public String[] getAllKeys() {
        return prefs.allKeys();
    }


    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }


    /**
     * A null Float is unboxed when passed on and throws NullPointerException.
     */
    public void putFloat(String key, Float value) {
        prefs.putFloat(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void clear2() {
        prefs.clear();
    }

    public void putStringSet(String key, Set<String> values) {
        // A null key or set is ignored rather than stored.
        if (values == null || key == null) {
            return;
        }
        prefs.putStringSet(key, values);
    }


}
