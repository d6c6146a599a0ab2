package com.velnenex.calendar.controller;

/**
 * Runs after the periods changed: the cached periods and records are read again and the calendar
 * is rebuilt with the new predictions.
 */
class CalendarTask implements Runnable {
    final CalendarController controller;

    CalendarTask(CalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.getCalendarManager().clearCache();
        controller.refresh();
        controller.notifyNormalCalendarChange(true);
    }
}
