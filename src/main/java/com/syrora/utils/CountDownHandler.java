/*
 * Handles messages for CountDownTimerUtil on the handler's thread. Message what 2 sets the timer's
 * cancelled flag, and what 1 calls onTick only while that flag is unset.
 */
package com.syrora.utils;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler
{
    final CountDownTimerUtil timer;

    CountDownHandler(CountDownTimerUtil timer)
    {
        this.timer = timer;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 2:
            // Tick messages arriving after this are skipped for as long as the flag stays set.
            this.timer.cancelled = true;
            break;
        case 1:
            if (!this.timer.cancelled)
                this.timer.onTick();
            break;
        }
    }
}
