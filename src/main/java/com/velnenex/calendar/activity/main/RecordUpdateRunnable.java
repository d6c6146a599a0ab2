/*
 * Carries a cycle record to the UI thread and, when run, passes it unchanged to the applyRecord
 * method of the owner's weight helper.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.model.CalendarRecordModel;

class RecordUpdateRunnable implements Runnable {

    RecordUpdateRunnable(RecordDataSubscriber owner, CalendarRecordModel model) {
        this.owner = owner;
        this.model = model;
    }

    public void run() {
        this.owner.helper.applyRecord(this.model);
    }


    final RecordDataSubscriber owner;
    final CalendarRecordModel model;
}
