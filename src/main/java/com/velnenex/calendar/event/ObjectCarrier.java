/*
 * The constructor accepts an object but does not keep it; instances hold no state.
 */
package com.velnenex.calendar.event;

public class ObjectCarrier {

    public ObjectCarrier(Object aData) {
    }
}
