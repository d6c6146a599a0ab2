package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.controller.CalendarController;

/**
 * Stores the record of a helper's day in the background; afterwards the calendar (when
 * isCalendar) is rebuilt and the callback is told on the UI thread.
 */
class RecordUpdateTasker implements ThreadUtil.ITasker {
    final BaseHelper helper;
    final boolean isCalendar;
    final BaseHelper.Callback callback;

    RecordUpdateTasker(BaseHelper helper, boolean isCalendar, BaseHelper.Callback callback) {
        this.helper = helper;
        this.isCalendar = isCalendar;
        this.callback = callback;
    }

    @Override
    public Object onExcute() {
        if (helper.recordModel != null) {
            CalendarController.getInstance().getCycleManager().updateRecord(helper.recordModel);
        }
        return null;
    }

    @Override
    public void onFinish(Object result) {
        if (isCalendar) {
            CalendarController.getInstance().notifyNormalCalendarChange(true);
        }
        helper.notifyRecordUI(callback);
    }
}
