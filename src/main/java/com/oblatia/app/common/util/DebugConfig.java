package com.oblatia.app.common.util;

/**
 * Debug switches: off in the release app.
 */
public class DebugConfig {
    public static boolean debug = false;
    public static boolean isDebug = false;
}
