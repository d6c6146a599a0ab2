package com.oblatia.app.common.event;

/**
 * A named message with optional data, posted on the event bus.
 */
public class EventMessage {
    private final String action;
    private final Object data;

    public EventMessage(String action) {
        this(action, null);
    }

    public EventMessage(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
