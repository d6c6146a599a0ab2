package com.oblatia.framework.log;

import android.util.Log;

/**
 * The framework's log switch: debug builds turn it on with a LogConfig.
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();
    private volatile LogConfig config = new LogConfig();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(LogConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public LogConfig getConfig() {
        return config;
    }

    public boolean isEnabled() {
        return config.enabled;
    }

    public void log(int level, String tag, String message) {
        if (config.enabled && level >= config.minLevel) {
            Log.println(level, tag, message == null ? "null" : message);
        }
    }
}
