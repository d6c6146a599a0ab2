package com.velnenex.calendar.activity.lifeway;

import com.velnenex.calendar.model.CalendarRecordModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Reads the days with at least one habit recorded, newest first, off the main thread.
 */
class LoadHabitTask implements ObservableOnSubscribe<List<CalendarRecordModel>> {
    final HabitAllFragment fragment;

    LoadHabitTask(HabitAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<List<CalendarRecordModel>> emitter) throws Exception {
        List<CalendarRecordModel> habitDays = new ArrayList<>();
        List<CalendarRecordModel> records = fragment.mController.getChartManager().getHabitRecords();
        if (records != null) {
            for (CalendarRecordModel record : records) {
                if (record != null && record.getmCalendar() != null && record.getHabit() != 0) {
                    habitDays.add(record);
                }
            }
        }
        Collections.sort(habitDays, new Comparator<CalendarRecordModel>() {
            @Override
            public int compare(CalendarRecordModel a, CalendarRecordModel b) {
                return b.getmCalendar().compareTo(a.getmCalendar());
            }
        });
        emitter.onNext(habitDays);
        emitter.onComplete();
    }
}
