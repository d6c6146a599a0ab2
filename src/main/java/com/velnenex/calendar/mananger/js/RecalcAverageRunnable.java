package com.velnenex.calendar.mananger.js;

import android.content.Context;

class RecalcAverageRunnable implements Runnable {
    /**
     * Reference to the enclosing manager used to trigger average recalculation.
     * Captured to call manager.calculateAveragePeriod(...) after checking the temp period state.
     */
    final CalendarJsManager manager;

    /**
     * Constructs a runnable that triggers an average period recalculation.
     *
     * @param manager the enclosing CalendarJsManager instance
     */
    RecalcAverageRunnable(CalendarJsManager manager) {
        this.manager = manager;
    }

    /**
     * Executed on the scheduled thread (typically main thread via Handler.postDelayed). If
     * there is no active temp period, invoke the manager's average recalculation flow.
     */
    @Override
    public void run() {
        if (this.manager.tempPeriodStore.getTempPeriod() <= 0) {
            this.manager.calculateAveragePeriod(this.manager.context);
        }
    }
}
