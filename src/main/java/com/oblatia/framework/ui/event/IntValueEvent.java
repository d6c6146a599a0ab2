/*
 * Event that wraps one int value, set by the constructor and changeable through the setter.
 */
package com.oblatia.framework.ui.event;

public class IntValueEvent {
    private int value;
    public IntValueEvent(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
