/*
 * Callback for each timer tick, which passes the Timer and a string tag.
 */
package com.velnenex.calendar.contract;

import java.util.Timer;

public interface TimerListener {

    void onTimerTick(Timer timer, String tag);

}
