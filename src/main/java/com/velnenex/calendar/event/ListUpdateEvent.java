package com.velnenex.calendar.event;

/**
 * Posted on the event bus when a setting changes the calendar lists; code says what changed
 * (1004 the cycle settings, 1005 the prediction must be worked out again), data is optional.
 */
public class ListUpdateEvent<T> {
    public int code;
    public T data;

    public ListUpdateEvent(int code) {
        this.code = code;
    }

    public ListUpdateEvent(int code, T data) {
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
