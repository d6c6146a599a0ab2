/*
 * Loads weight data for the weight analysis. It reads the latest cycle record and, when not
 * pregnant, hands it to the weight helper on the UI thread. It then returns the weight texts as
 * the value the result subscriber receives.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.CalendarRecordModel;

class RecordDataSubscriber extends ObservableOnSubscriber<Object[]> {

    RecordDataSubscriber(WeightAnalysisHelper helper) {
        this.helper = helper;
    }

    protected Object[] startOnNext() {
        CalendarRecordModel record = CalendarController.getInstance().getCycleManager().getLatestRecord(false);
        // In pregnancy the latest record is not applied to the helper at all.
        if (!CalendarController.getInstance().getPeriodManager().isPregnant()) {
            // Posted through runOnUiThread so that applyRecord touches views on the main thread
            // even if this method runs on another thread.
            this.helper.activity.runOnUiThread(new RecordUpdateRunnable(this, record));
        }

        // RecordResultSubscriber reads index 0 of this array always, and index 1 when pregnant.
        return AnalysisController.getInstance().getStatisticsManager().getWeightTexts();
    }

    final WeightAnalysisHelper helper;
}
