package com.velnenex.framework.event;

/**
 * A general message on the event bus: a what code and an optional object.
 */
public class EventMessage {
    public int what;
    public Object obj;

    public EventMessage() {
    }

    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
