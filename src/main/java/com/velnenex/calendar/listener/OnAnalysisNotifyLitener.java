package com.velnenex.calendar.listener;

/**
 * Told when an analysis screen changed the records, so the screen that opened it reloads.
 */
public interface OnAnalysisNotifyLitener {
    void onResult(Object result);
}
