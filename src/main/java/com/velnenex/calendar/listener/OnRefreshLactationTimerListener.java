package com.velnenex.calendar.listener;

import java.util.Timer;

/**
 * Told every second while feeding is timed, with the text of the running time.
 */
public interface OnRefreshLactationTimerListener {
    void onTimer(Timer timer, String text);
}
