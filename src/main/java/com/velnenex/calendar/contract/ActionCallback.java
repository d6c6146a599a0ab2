/*
 * Callback with no arguments, called when an action completes.
 */
package com.velnenex.calendar.contract;

public interface ActionCallback {
    void onComplete();
}
