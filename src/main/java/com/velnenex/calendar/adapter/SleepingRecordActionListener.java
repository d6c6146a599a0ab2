package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SleepingRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The delete button under a swiped-open sleep row: removes that segment from the day's record and
 * from the list.
 */
class SleepingRecordActionListener implements View.OnClickListener {
    final SleepingRecordAdapter adapter;
    final SleepingRecordAdapter.SleepingRecordHolder holder;
    final int position;

    SleepingRecordActionListener(SleepingRecordAdapter adapter, SleepingRecordAdapter.SleepingRecordHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.records == null || position < 0 || position >= adapter.records.size()) {
            return;
        }
        holder.swipeView.doCollapse();
        SleepingRecordModel removed = adapter.records.remove(position);
        CalendarRecordModel record = CalendarController.getInstance().getCycleManager().getOrCreateRecord(adapter.calendar);
        if (record.getSleepingRecordModels() != null) {
            List<SleepingRecordModel> segments = new ArrayList<>();
            for (SleepingRecordModel segment : record.getSleepingRecordModels()) {
                if (segment.start != removed.start || segment.end != removed.end) {
                    segments.add(segment);
                }
            }
            record.setSleepingRecordModels(segments);
            CalendarController.getInstance().getCycleManager().updateRecord(record);
        }
        adapter.notifyDataSetChanged();
    }
}
