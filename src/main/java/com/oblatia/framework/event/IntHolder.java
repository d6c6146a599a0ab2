package com.oblatia.framework.event;

/**
 * Immutable wrapper: value is set once in the constructor and has no setter.
 */
public class IntHolder {
    public static int version = 1;

    public IntHolder(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
