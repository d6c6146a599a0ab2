/*
 * Runnable that loads the lactation records for the activity's selected day and posts the list to
 * the activity's handler as message 0.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.model.LactationModel;

import java.util.List;

/**
 * 哺乳加载记录的list
 */
class LactationListLoader implements Runnable {
    final LactationActivity activity;

    LactationListLoader(LactationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<LactationModel> list;
        // When the controller reports that dayMillis is the same day, loading uses the current
        // time instead of dayMillis.
        if (activity.controller.isSameDay(activity.dayMillis)) {
            list = activity.controller.loadModelsOfDay(System.currentTimeMillis());
        } else {
            list = activity.controller.loadModelsOfDay(activity.dayMillis);
        }
        activity.mHandler.obtainMessage(0, list).sendToTarget();
    }
}
