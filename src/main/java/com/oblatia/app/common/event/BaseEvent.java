package com.oblatia.app.common.event;

/**
 * An event with a type code and an optional object.
 */
public class BaseEvent {
    public int type;
    public Object object;

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
