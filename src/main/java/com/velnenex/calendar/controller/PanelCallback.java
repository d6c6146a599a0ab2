package com.velnenex.calendar.controller;

import com.velnenex.calendar.util.panel.BaseHelper;

class PanelCallback implements BaseHelper.Callback {

    final CalendarController$1 owner;

    PanelCallback(CalendarController$1 owner) {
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
