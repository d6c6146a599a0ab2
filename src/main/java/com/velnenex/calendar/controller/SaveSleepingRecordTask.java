/*
 * Writes a day record that saveSleepingRecord has already changed through updateRecord, then posts
 * a CalendarHolder for that day. The event is posted only after updateRecord returns, so listeners
 * learn of the change after the write.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.event.CalendarHolder;
import com.velnenex.calendar.model.CalendarRecordModel;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

class SaveSleepingRecordTask implements Runnable {
    final SleepingRecordController owner;

    final CalendarRecordModel model;
    final Calendar calendar;

    SaveSleepingRecordTask(SleepingRecordController controller, CalendarRecordModel model, Calendar calendar) {
        this.owner = controller;
        this.model =  model;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        CalendarController.getInstance().getCycleManager().updateRecord(model);
        EventBus.getDefault().post(new CalendarHolder(calendar));
    }
}
