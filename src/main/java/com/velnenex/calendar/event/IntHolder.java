/*
 * Mutable box for one int, so a value can be read and updated through a shared reference.
 */
package com.velnenex.calendar.event;

/**
 * 整型包装类持有<br>
 * Int Wrapper type holder.
 */

public class IntHolder {
    private int value;

    public IntHolder(int aValue) {
        this.value = aValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int aValue) {
        this.value = aValue;
    }
}
