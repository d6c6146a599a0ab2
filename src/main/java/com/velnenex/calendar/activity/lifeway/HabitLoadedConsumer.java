package com.velnenex.calendar.activity.lifeway;

import android.view.View;

import com.velnenex.calendar.model.CalendarRecordModel;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Shows the loaded habit days in the list, or the "no habit record" footer when there are none.
 */
class HabitLoadedConsumer implements Consumer<List<CalendarRecordModel>> {
    final HabitAllFragment fragment;

    HabitLoadedConsumer(HabitAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<CalendarRecordModel> records) throws Exception {
        fragment.calendarRecordModels.clear();
        if (records != null) {
            fragment.calendarRecordModels.addAll(records);
        }
        fragment.habitRecordAdapter.notifyDataSetChanged();
        if (fragment.foot != null) {
            fragment.foot.setVisibility(fragment.calendarRecordModels.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
