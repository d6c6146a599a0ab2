/*
 * Fetches the latest calendar record, calling getLatestRecord with false. When none exists it
 * substitutes an empty CalendarRecordModel, so subscribers get a model whose null calendar marks
 * it as missing.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.CalendarRecordModel;

class LatestRecordLoader extends ObservableOnSubscriber<CalendarRecordModel> {
    final WeightAnalysisOneActivity activity;

    LatestRecordLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CalendarRecordModel startOnNext() {
        CalendarRecordModel model = CalendarController.getInstance().getRecordManager().getLatestRecord(false);
        if (model == null) {
            model = new CalendarRecordModel();
        }
        return model;
    }
}
