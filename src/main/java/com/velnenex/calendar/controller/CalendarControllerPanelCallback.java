package com.velnenex.calendar.controller;

import android.content.BroadcastReceiver;

import com.velnenex.calendar.util.panel.BaseHelper;

/**
 * After the day changed and the periods were read again, the calendar is told that the date
 * changed.
 */
class CalendarControllerPanelCallback implements BaseHelper.Callback {
    final BroadcastReceiver receiver;

    CalendarControllerPanelCallback(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onComplete() {
        CalendarController.getInstance().notifyDateChanged();
    }
}
