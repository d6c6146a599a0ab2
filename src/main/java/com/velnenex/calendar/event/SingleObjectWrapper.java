/*
 * The constructor ignores its argument; instances store nothing.
 */
package com.velnenex.calendar.event;

public class SingleObjectWrapper {

    public SingleObjectWrapper(Object aData) {
    }
}
