package com.velnenex.menstrualcycle.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.menstrualcycle.util.TipConfig;

/**
 * App-wide settings read statically: the notification switch, and the start and version flags
 * that TipConfig keeps.
 */
public class SettingsPrefs {
    private static final String PREFS_NAME = "settings_prefs";
    private static final String KEY_REMIND = "remind";

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether reminders may show notifications; on by default.
     */
    public static boolean isRemind() {
        return prefs().getBoolean(KEY_REMIND, true);
    }

    public static void setRemind(boolean remind) {
        prefs().edit().putBoolean(KEY_REMIND, remind).apply();
    }

    public static int getGoodCommentCount() {
        return TipConfig.getGoodCommentCount();
    }

    public static int getOldVersionCode() {
        return TipConfig.getOldVersionCode();
    }

    public static boolean hasVersionChanged() {
        return TipConfig.isNewVersion();
    }

    public static boolean isAppFirstStart() {
        return TipConfig.isAppFirstStart();
    }
}
