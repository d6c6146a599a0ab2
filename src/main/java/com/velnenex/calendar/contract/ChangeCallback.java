/*
 * Deprecated callback that receives changed data as an untyped Object.
 */
package com.velnenex.calendar.contract;

@Deprecated
public interface ChangeCallback {
    void onChanged(Object data);
}
