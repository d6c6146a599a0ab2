package com.velnenex.period.base.util;

import android.content.Context;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.period.base.toast.YouthModeSettings;

/**
 * The love-record setting (shown unless the user switched it off): 1 on, 0 off, -1 not set (on).
 * Kept per device where the calendar's love panel reads it (YouthModeSettings' love key); a sync
 * resets it to "not set" so the synced account's default applies.
 */
public class YoungModeUtils {

    /**
     * @param userId the calendar user the setting is asked for
     */
    public static boolean isEnabled(Context context, long userId) {
        int value = SharedPrefUtil.getInt(YouthModeSettings.loveKey, context, -1);
        return value != 0;
    }

    public static void setEnabled(Context context, int enabled) {
        saveHasLoveSetting(context, enabled);
    }

    public static void saveHasLoveSetting(Context context, int value) {
        YouthModeSettings.setLove(context, value);
    }
}
