/*
 * Opens the record dialog for the activity's recordModel, under the pre-pregnancy weight label.
 * The weight is preset from that model when a dated record came back, and to 50.0 otherwise. The
 * type is passed through to showRecordDialog unchanged.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.CalendarRecordModel;

class PregnancyWeightSubscriber extends BaseRecordObserver<CalendarRecordModel> {
    final WeightAnalysisOneActivity activity;
    final int type;

    PregnancyWeightSubscriber(WeightAnalysisOneActivity activity, String tag, String content, int type) {
        super(tag, content);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onNext(CalendarRecordModel recordModelnull) {
        // A record without a date counts as missing
        if (recordModelnull.getmCalendar() == null) {
            recordModelnull = null;
        }
        if (recordModelnull == null) {
            // Default preset as integer and decimal parts, that is 50.0.
            String[] defaultWeight = {"50", "0"};
            activity.showRecordDialog("孕前体重", activity.recordModel, defaultWeight, type);
        } else {
            activity.showRecordDialog("孕前体重", activity.recordModel, activity.recordModel.getWeight(), type);
        }
    }
}
