package com.velnenex.calendar.util;

import android.content.Context;

/**
 * The calendar's preference values; it stores in the framework preferences and adds the reads
 * with a default of 0.
 */
public class PreferenceUtil extends com.oblatia.framework.preference.PreferenceUtil {

    /**
     * The stored int, 0 when none is stored.
     */
    public static int getInt(String key, Context context) {
        return getInt(key, context, 0);
    }
}
