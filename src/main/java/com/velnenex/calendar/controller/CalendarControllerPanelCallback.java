package com.velnenex.calendar.controller;

import android.content.BroadcastReceiver;

import com.velnenex.calendar.util.panel.BaseHelper;

class CalendarControllerPanelCallback implements BaseHelper.Callback {

    final BroadcastReceiver owner;

    CalendarControllerPanelCallback(BroadcastReceiver owner) {
        this.owner = owner;
    }

    /**
     * On completion, broadcasts a normal calendar change with the flag set to true.
     */
    @Override
    public void onComplete() {
        CalendarController.getInstance().notifyNormalCalendarChange(true);
    }
}
