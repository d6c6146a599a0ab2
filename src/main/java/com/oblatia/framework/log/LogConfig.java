package com.oblatia.framework.log;

/**
 * How the framework logs: on or off, and the lowest level written (android.util.Log levels).
 */
public class LogConfig {
    public boolean enabled = false;
    public int minLevel = android.util.Log.DEBUG;
}
