package com.oblatia.framework.event;

/**
 * Each constructor sets one field, and the other keeps its default of false or null.
 */
public class StateHolder {
    public StateHolder() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;

    public StateHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public StateHolder(boolean enabled) {
        this.enabled = enabled;
    }

    private String name;


}
