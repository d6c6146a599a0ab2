package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarModel;

/**
 * Stores the record of the panel's day in the record database in the background; afterwards the
 * calendar (when isCalendar) is rebuilt to show it and the callback is told.
 */
class UpdateRecordTasker implements ThreadUtil.ITasker {
    final CalendarModel calendarModel;
    final boolean isCalendar;
    final BasePanelView.Callback callback;

    UpdateRecordTasker(CalendarModel calendarModel, boolean isCalendar, BasePanelView.Callback callback) {
        this.calendarModel = calendarModel;
        this.isCalendar = isCalendar;
        this.callback = callback;
    }

    @Override
    public Object onExcute() {
        if (calendarModel != null && calendarModel.record != null) {
            CalendarController.getInstance().getCycleManager().updateRecord(calendarModel.record);
        }
        return null;
    }

    @Override
    public void onFinish(Object result) {
        if (isCalendar) {
            CalendarController.getInstance().notifyNormalCalendarChange(true);
        }
        BasePanelView.notifyRecordUI(callback);
    }
}
