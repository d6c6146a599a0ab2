package com.oblatia.sdk.common.log;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;

/**
 * Switches the app's log (LogUtils) on or off for the environment FrameworkInit found: on in the
 * test and pre-release environments, off in production.
 */
public class LogConfig {

    /**
     * @param enabled whether anything is logged
     * @param print   whether the log goes to logcat too
     */
    public static void init(Context context, boolean enabled, boolean print) {
        LogUtils.setEnabled(enabled);
        LogUtils.getConfig().setPrintEnabled(enabled && print);
    }
}
