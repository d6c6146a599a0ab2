package com.velnenex.period.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The love-record setting (shown unless the user switched it off): 1 on, 0 off, -1 not set (on).
 * Kept per device; a sync resets it to "not set" so the synced account's default applies.
 */
public class YoungModeUtils {

    private static final String PREF_NAME = "young_mode";
    private static final String KEY_LOVE_SETTING = "has_love_setting";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param userId the calendar user the setting is asked for
     */
    public static boolean isEnabled(Context context, long userId) {
        int value = prefs(context).getInt(KEY_LOVE_SETTING, -1);
        return value != 0;
    }

    public static void setEnabled(Context context, int enabled) {
        saveHasLoveSetting(context, enabled);
    }

    public static void saveHasLoveSetting(Context context, int value) {
        prefs(context).edit().putInt(KEY_LOVE_SETTING, value).apply();
    }
}
