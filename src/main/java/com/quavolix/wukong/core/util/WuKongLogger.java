package com.quavolix.wukong.core.util;

import android.util.Log;

import com.quavolix.wukong.core.WuKongDebug;

/**
 * Debug log of the wukong tracker: the parts are joined into one line, and only written while
 * WuKongDebug is on.
 */
public class WuKongLogger {

    public static void log(String tag, Object... parts) {
        if (!WuKongDebug.isEnabled() || parts == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        Log.d(tag, builder.toString());
    }
}
