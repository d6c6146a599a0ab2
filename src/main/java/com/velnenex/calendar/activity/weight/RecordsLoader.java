/*
 * Loads two records as an array. Index 0 is the existing record for activity.calendar and may be
 * null; index 1 is the record for the current time, created if absent. TodayWeightSubscriber takes
 * the preset weight from the first and edits the second.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.CalendarRecordModel;

import java.util.Calendar;

class RecordsLoader extends ObservableOnSubscriber<CalendarRecordModel[]> {
    final WeightAnalysisOneActivity activity;

    RecordsLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CalendarRecordModel[] startOnNext() {
        CalendarRecordModel todayRecord = CalendarController.getInstance().getRecordManager().getRecord(activity.calendar);
        CalendarRecordModel latestRecord = CalendarController.getInstance().getRecordManager().getOrCreateRecord(Calendar.getInstance());
        return new CalendarRecordModel[]{todayRecord, latestRecord};
    }
}
