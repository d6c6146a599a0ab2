package com.quavolix.wukong.core;

/**
 * Switch for the tracker's debug output and diagnostics.
 */
public class WuKongDebug {
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
