package com.velnenex.calendar.listener;

/**
 * Told when a background load has finished.
 */
public interface OnResultListener {
    void onResult(Object result);
}
