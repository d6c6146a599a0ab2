package com.oblatia.framework.config;

/**
 * The framework's switch bits (the number the Application or screen passes).
 */
public class ConfigSwitch {

    private final int switches;

    public ConfigSwitch(int switches) {
        this.switches = switches;
    }

    public int getSwitches() {
        return switches;
    }

    public boolean isOn(int flag) {
        return (switches & flag) == flag;
    }
}
