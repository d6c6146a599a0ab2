/*
 * Callbacks that tell an implementer when it is shown or hidden.
 */
package com.velnenex.calendar.contract;

public interface LifecycleListener {

    void onShow();

    void onHide();

}
