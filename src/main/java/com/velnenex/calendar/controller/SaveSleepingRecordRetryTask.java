/*
 * Writes a day record that the caller has already changed through updateRecord, then posts a
 * CalendarHolder with that day's calendar. The event is posted only after updateRecord returns.
 * removeSleepingRecord queues this task under the same task name that the save path uses.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.event.CalendarHolder;
import com.velnenex.calendar.model.CalendarRecordModel;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

class SaveSleepingRecordRetryTask implements Runnable {
    final SleepingRecordController owner;

    final CalendarRecordModel model;
    final Calendar calendar;

    SaveSleepingRecordRetryTask(SleepingRecordController controller, CalendarRecordModel model, Calendar calendar) {

        this.owner = controller;
        this.model = model;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        CalendarController.getInstance().getCycleManager().updateRecord(model);
        EventBus.getDefault().post(new CalendarHolder(calendar));
    }
}
