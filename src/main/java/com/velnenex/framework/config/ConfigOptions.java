package com.velnenex.framework.config;

/**
 * The framework's option bits (the number the Application or screen passes).
 */
public class ConfigOptions {

    private final int options;

    public ConfigOptions(int options) {
        this.options = options;
    }

    public int getOptions() {
        return options;
    }

    public boolean isOn(int flag) {
        return (options & flag) == flag;
    }
}
