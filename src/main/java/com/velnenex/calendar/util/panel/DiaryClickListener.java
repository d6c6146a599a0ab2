package com.velnenex.calendar.util.panel;

import android.view.View;

import com.velnenex.calendar.activity.MooddiaryActivity;

/**
 * A tap on the mood and diary panel opens the mood diary of the panel's day.
 */
class DiaryClickListener implements View.OnClickListener {
    final DiaryView view;

    DiaryClickListener(DiaryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCalendarModel == null || view.mCalendarModel.calendar == null) {
            return;
        }
        MooddiaryActivity.enterActivity(v.getContext(), 1, view.mCalendarModel.calendar);
    }
}
