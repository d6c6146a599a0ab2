/*
 * Wraps one MMKV instance opened under a caller-given name and exposes SharedPreferences-style
 * getters and setters on it. Construction opens the instance through MmkvManager. Unless the
 * instance already holds the isDataMoved flag, construction also copies the same-named
 * SharedPreferences file into it and clears that file. Nothing is cached between objects, so every
 * construction calls openMmkv and repeats the flag check. getString and putString only return the
 * default or do nothing when the name is empty; the other accessors go straight to the instance.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.oblatia.sdk.core.StringUtils;
import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * 按名称打开的 MMKV 存储，首次打开时迁移同名 SharedPreferences 中的数据
 */
@Deprecated
public class NamedPrefStore {
    private String name = "";
    private MMKV prefs;
    private Context context;
    private boolean syncEnabled = true;

    public NamedPrefStore(Context context, @NonNull String name) {
        this.name = name;
        this.context = context;
        openPrefs(context, name);

    }

    public NamedPrefStore(Context context, @NonNull String name, boolean syncEnabled) {
        this.name = name;
        this.context = context;
        this.syncEnabled = syncEnabled;
        openPrefs(context, name);

    }

    /**
     * prefs is still null when the constructors call this, so the instance is always opened here;
     * the lock on MMKV.class is the same one SharedPrefUtil takes.
     */
    private MMKV openPrefs(Context context, @NonNull String name) {
        if (prefs == null) {
            synchronized (MMKV.class) {
                if (prefs == null) {
                    prefs = MmkvManager.getInstance().openMmkv(name);
                }
            }
        }
        if (!prefs.getBoolean("isDataMoved", false)) {
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            prefs.importFromSharedPreferences(sp);
            sp.edit().clear().commit();
            prefs.edit().putBoolean("isDataMoved", true);
        }
        return prefs;
    }

    public String getString(String key, String def) {
        if (StringUtils.isEmpty(name)) return def;
        return prefs.getString(key, def);
    }

    public void putLong(String key, long value) {
        prefs.putLong(key, value);
    }

    @Deprecated
    public MMKV getPrefs() {
        return prefs;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    @Deprecated
    public long getLongWithContext(String key, Context context, long def) {
        return prefs.getLong(key, def);
    }

    /**
     * def is a long and widens to float, so getFloat(k, 3L) yields 3.0f when the key is absent.
     */
    public float getFloat(String key, long def) {
        return prefs.getFloat(key, def);
    }


    public void putFloat(String key, float value) {
        prefs.putFloat(key, value);
    }


    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public boolean contains(Context context, String key) {
        return prefs.contains(key);
    }

    /**
     * Also removes the isDataMoved flag, so the next NamedPrefStore for this name imports the
     * SharedPreferences file again.
     */
    public void clear4() {
        prefs.clear();
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        prefs.remove(key);
    }

    public void putStringSet(String key, Set<String> values) {
        if (values == null || key == null) {
            return;
        }
        prefs.putStringSet(key, values);
    }

    /**
     * The result can include the isDataMoved key written during migration.
     */
    public String[] getAllKeys() {
        return prefs.allKeys();
    }


    public void putString(String key, String value) {
        if (StringUtils.isEmpty(name)) return;
        prefs.putString(key, value);
    }

    public void putInt(String key, int value) {
        prefs.putInt(key, value);
    }


    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putBoolean4(String key, boolean value) {
        prefs.putBoolean(key, value);
    }
}
