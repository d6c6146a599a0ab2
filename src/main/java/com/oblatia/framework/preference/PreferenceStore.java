package com.oblatia.framework.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Key-value settings kept in SharedPreferences: the static methods use the shared file
 * "preference_store"; an instance uses the file named when it is made.
 */
public class PreferenceStore {

    private static final String DEFAULT_NAME = "preference_store";

    private final SharedPreferences prefs;
    private final boolean commitAtOnce;

    /**
     * @param commitAtOnce write each change to disk before returning (else in the background)
     */
    public PreferenceStore(Context context, String name, boolean commitAtOnce) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.commitAtOnce = commitAtOnce;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean(key, value);
        if (commitAtOnce) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private static SharedPreferences defaultPrefs(Context context) {
        Context ctx = context != null ? context : AppContextProvider.getContext();
        return ctx.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return defaultPrefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        defaultPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return defaultPrefs(null).getString(key, null);
    }

    public static long getLong(String key, long def) {
        return defaultPrefs(null).getLong(key, def);
    }
}
