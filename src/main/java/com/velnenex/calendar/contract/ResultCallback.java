/*
 * Callback that delivers one untyped result, which receivers must cast themselves.
 */
package com.velnenex.calendar.contract;

public interface ResultCallback {
    void onResult(Object object);
}
