/*
 * Static helpers over one process-wide MMKV instance with ID "seeyou_pref". Every call goes
 * through getPrefs and openPrefs. These open the instance lazily via MmkvManager under a lock on
 * MMKV.class, and import and clear the same-named SharedPreferences file until the isDataMoved
 * flag is present. The ByResId variants turn a string resource ID into the key and call the plain
 * variants, so both address the same entries. Listener registration is forwarded to the MMKV
 * instance, with any exception swallowed.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class SharedPrefUtil {
    private static String TAG = "SharedPreferencesUtil";
    static final String PREF_NAME = "seeyou_pref";

    private static MMKV prefs;


    /**
     * context serves only the SharedPreferences import; the MMKV ID is fixed, so any context
     * reaches the same data.
     */
    private static MMKV openPrefs(Context context) {

        if (prefs == null) {
            synchronized (MMKV.class) {
                if (prefs == null) {
                    prefs = MmkvManager.getInstance().openMmkv(PREF_NAME);
                }
            }
        }
        // Runs on every access, not only on first open. After the flag is set, this only costs a
        // flag read. The flag shares the key space with app data, so clear removes it.
        if (!prefs.getBoolean("isDataMoved", false)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            prefs.importFromSharedPreferences(sp);
            sp.edit().clear().commit();
            prefs.edit().putBoolean("isDataMoved", true);
        }

        return prefs;
    }


    public static void putStringByResId(int key, String value, Context context) {
        // An unknown resource ID throws Resources.NotFoundException before anything is written.
        String k = context.getResources().getString(key);
        putString(k, value, context);
    }

    public static void putIntByResId(int key, int value, Context context) {
        String k = context.getResources().getString(key);
        putInt(k, value, context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).putBoolean(key, value);
    }

    public static void putBooleanByResId(Context context, int key, boolean value) {
        String k = context.getString(key);
        putBoolean(context, k, value);
    }


    public static String getStringByResId(int key, Context context) {
        String k = context.getString(key);
        // The default here is null, whereas getString(key, context) returns "" for a missing key.
        return getPrefs(context).getString(k, null);
    }

    public static boolean getBooleanByResId(Context context, int key, boolean def) {
        String k = context.getString(key);
        return getBoolean(context, k, def);
    }


    @Deprecated
    public static MMKV getPrefs(Context context) {
        return openPrefs(context);
    }


    @Deprecated
    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener callBack) {
        // If registration throws, the stack trace is printed and the caller gets no sign that no
        // listener was added.
        try {
            getPrefs(context).registerOnSharedPreferenceChangeListener(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener callBack) {
        try {
            getPrefs(context).unregisterOnSharedPreferenceChangeListener(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void putString(String key, String value, Context context) {

        getPrefs(context).putString(key, value);
    }


    public static void putLong(String key, Context context, long value) {
        getPrefs(context).putLong(key, value);
    }

    public static long getLong(String key, Context context, long def) {
        return getPrefs(context).getLong(key, def);
    }


    public static void putInt(String key, int value, Context context) {
        getPrefs(context).putInt(key, value);
    }

    public static int getInt(String key, Context context, int def) {
        return getPrefs(context).getInt(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    public static boolean contains(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        // A null key is ignored.
        if (key == null) {
            return;
        }
        getPrefs(context).remove(key);
    }

    /**
     * Because the flag goes too, the next access runs the import again from the SharedPreferences
     * file, which the first import cleared.
     */
    public static void clear(Context context) {
        getPrefs(context).clear();
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        if (values == null || key == null) {
            return;
        }
        getPrefs(context).putStringSet(key, values);
    }

    /**
     * Unlike the other helpers this is an instance method, so it needs a SharedPrefUtil object.
     */
    public String[] getAllKeys(Context context) {
        return getPrefs(context).allKeys();
    }

    public static String getString(String key, Context context) {
        // A null context yields "" without touching storage; the other helpers pass context on
        // unchecked.
        if (context == null) {
            return "";
        } else {
            return getPrefs(context).getString(key, "");
        }
    }

}
