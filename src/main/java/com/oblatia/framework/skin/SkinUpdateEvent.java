package com.oblatia.framework.skin;

/**
 * Posted on the EventBus when the skin changes.
 */
public class SkinUpdateEvent {
    public int type;
    public String message;

    public SkinUpdateEvent() {
    }

    public SkinUpdateEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
