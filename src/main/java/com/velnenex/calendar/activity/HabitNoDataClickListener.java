package com.velnenex.calendar.activity;

import android.view.View;

import com.oblatia.app.common.util.AppEventDispatcher;

/**
 * 去记录 of the empty habit analysis: goes back to the calendar to record (events -202, the
 * caller's listener, -102), then closes.
 */
class HabitNoDataClickListener implements View.OnClickListener {
    final HabitAnalysisOneActivity activity;

    HabitNoDataClickListener(HabitAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppEventDispatcher.getInstance().dispatch(-202, "");
        if (HabitAnalysisOneActivity.notifyListener != null) {
            HabitAnalysisOneActivity.notifyListener.onResult(null);
        }
        AppEventDispatcher.getInstance().dispatch(-102, "");
        activity.finish();
    }
}
