package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;

import java.util.Map;

/**
 * Grouped string settings: each group is its own preference file ("prefs_&lt;group&gt;"), and a null
 * group is the file "prefs_default". init() sets the context (else the application's is used).
 */
public class PrefsManager {

    private static final PrefsManager INSTANCE = new PrefsManager();
    private static final String PREFIX = "prefs_";
    private static final String NO_GROUP = "default";
    private Context context;

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private Context context() {
        return context != null ? context : AppContextProvider.getContext();
    }

    public SharedPreferences getPrefs(String prefName) {
        return context().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private SharedPreferences group(String group) {
        return getPrefs(PREFIX + (group == null ? NO_GROUP : group));
    }

    public boolean put(String key, String value, String group) {
        if (key == null) {
            return false;
        }
        return group(group).edit().putString(key, value).commit();
    }

    public void putAll(Map<String, String> map, String group) {
        if (map == null) {
            return;
        }
        SharedPreferences.Editor editor = group(group).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        editor.commit();
    }

    /** Stores the value, or the default when the value is null. */
    public void putMulti(String key, String value, String group, String defaultValue) {
        put(key, value != null ? value : defaultValue, group);
    }

    public String get(String key, String group) {
        return key == null ? null : group(group).getString(key, null);
    }

    public String getWithDefault(String key, String group, String defaultValue) {
        String value = get(key, group);
        return value != null ? value : defaultValue;
    }

    public String getValue(String key, String group, String defaultValue) {
        return getWithDefault(key, group, defaultValue);
    }

    public void remove(String key, String group) {
        if (key != null) {
            group(group).edit().remove(key).commit();
        }
    }

    /** Removes the key from the no-group file. */
    public void deleteKey(String key) {
        remove(key, null);
    }

    public void clearKey(String key) {
        remove(key, null);
    }

    /** Empties the no-group file. */
    public void clear() {
        group(null).edit().clear().commit();
    }
}
