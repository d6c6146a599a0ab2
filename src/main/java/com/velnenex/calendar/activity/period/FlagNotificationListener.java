/*
 * Stores each notified value as the activity's firstLaunch flag, which ShakeSensorListener
 * requires before a tilt calls doIntent.
 */
package com.velnenex.calendar.activity.period;

import com.oblatia.app.common.skin.OnNotifationListener;

class FlagNotificationListener implements OnNotifationListener
{
    final MenstrualAnalysisOneActivity activity;

    FlagNotificationListener(MenstrualAnalysisOneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNitifation(Object value)
    {
        // A null value fails on unboxing.
        activity.firstLaunch = (Boolean) value;
    }
}
