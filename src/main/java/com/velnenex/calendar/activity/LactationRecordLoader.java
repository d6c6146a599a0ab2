/*
 * Runnable that groups lactation records by day, starting from the lactation manager's start
 * calendar time, and posts the result to the activity's handler as message 0.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.CalendarController;

/**
 * 加载哺乳记录。
 */
class LactationRecordLoader implements Runnable {
    final LactationAllRecordActivity activity;

    LactationRecordLoader(LactationAllRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.obtainMessage(0, activity.mController.groupModelsByDay(CalendarController.getInstance().getLactationManager().getStartCalendar().getTimeInMillis())).sendToTarget();
    }
}
