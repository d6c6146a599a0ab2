package com.velnenex.menstrualcycle.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Small app-wide string values (such as the push registration id), kept in the "mc_prefs"
 * preferences.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "mc_prefs";

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
