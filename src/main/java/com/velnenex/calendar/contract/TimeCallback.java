/*
 * Callback that receives an updated time as a long value.
 */
package com.velnenex.calendar.contract;

public interface TimeCallback {
    void onTimeUpdate(long time);
}
