package com.velnenex.ui.event;

/**
 * Asks the code page to change the soft keyboard; type 1 hides it.
 */
public class SoftInputEvent {
    public final int type;

    public SoftInputEvent(int type) {
        this.type = type;
    }
}
