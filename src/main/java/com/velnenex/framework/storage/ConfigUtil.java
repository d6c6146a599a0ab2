package com.velnenex.framework.storage;

import android.content.Context;

import com.oblatia.framework.preference.PreferenceUtil;

/**
 * Framework settings by key, kept in the framework preference file.
 */
public class ConfigUtil {

    public static String getString(String key, Context context) {
        return PreferenceUtil.getString(key, context);
    }

    public static void putString(String key, String value, Context context) {
        PreferenceUtil.saveString(key, value, context);
    }
}
