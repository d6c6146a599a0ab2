package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SleepingRecordModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 完成: stores the sleep (start to end) in the day's record, as a new segment or in place of the
 * edited one, and leaves the screen.
 */
class SleepDoneClickListener implements View.OnClickListener {
    final AddSleepingActivity activity;

    SleepDoneClickListener(AddSleepingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CalendarRecordModel record = CalendarController.getInstance().getCycleManager().getOrCreateRecord(activity.currentCalendar);
        List<SleepingRecordModel> segments = record.getSleepingRecordModels() == null
                ? new ArrayList<SleepingRecordModel>() : new ArrayList<>(record.getSleepingRecordModels());
        SleepingRecordModel segment = new SleepingRecordModel(activity.startCalendar.getTimeInMillis(),
                activity.endCalendar.getTimeInMillis());
        if (activity.position >= 0 && activity.position < segments.size()) {
            segments.set(activity.position, segment);
        } else {
            segments.add(segment);
        }
        Collections.sort(segments);
        record.setSleepingRecordModels(segments);
        CalendarController.getInstance().getCycleManager().updateRecord(record);
        activity.finish();
    }
}
