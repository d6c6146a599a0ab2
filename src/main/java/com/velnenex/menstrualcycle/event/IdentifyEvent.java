package com.velnenex.menstrualcycle.event;

/**
 * Posted when the user changed the cycle settings; code says what (136: the mode or the cycle
 * lengths changed).
 */
public class IdentifyEvent {
    public final int code;

    public IdentifyEvent(int code) {
        this.code = code;
    }
}
