/*
 * Takes an object in its constructor and discards it, so instances carry no data.
 */
package com.velnenex.calendar.event;

public class ObjectHolder {
    public ObjectHolder(Object aObject) {
    }
}
