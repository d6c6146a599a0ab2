package com.velnenex.calendar.activity;

import android.os.Message;

import com.velnenex.calendar.model.LactationModel;

import java.util.List;

/**
 * Loads all feeding records grouped by day (newest day first) off the UI thread and hands them to
 * the activity's handler.
 */
class LoadGroupByDayTask implements Runnable {
    private final LactationAllRecordActivity activity;

    LoadGroupByDayTask(LactationAllRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<List<LactationModel>> groups = activity.mController.groupModelsByDay(System.currentTimeMillis());
        Message msg = activity.mHandler.obtainMessage(0, groups);
        activity.mHandler.sendMessage(msg);
    }
}
