package com.oblatia.framework.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Framework key/value store in the SharedPreferences file "framework_pref".
 */
public class PreferenceUtil {

    public static final String PREF_NAME = "framework_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void saveString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value, Context context) {
        saveString(key, value, context);
    }

    public static int getInt(String key, Context context, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
