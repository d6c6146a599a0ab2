package com.velnenex.calendar.event;

/**
 * A coded message with data, posted on the event bus.
 */
public class EventMessage<T> {
    public int code;
    public T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
