/*
 * Opens the record dialog under today's weight label, editing records[1]. The weight is preset
 * from records[0], or to 50.0 when there is no record for the activity's date. It expects the
 * two-element array that RecordsLoader builds.
 */
package com.velnenex.calendar.activity.weight;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.CalendarRecordModel;

class TodayWeightSubscriber extends BaseRecordObserver<CalendarRecordModel[]> {
    final WeightAnalysisOneActivity activity;
    final int type;

    TodayWeightSubscriber(WeightAnalysisOneActivity activity, String tag, String content, int type) {
        super(tag, content);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onNext(CalendarRecordModel[] records) {
        LogUtils.e("WeightAnalysisOneActivity", "=== models === " + records.length);
        if (records[0] == null) {
            String[] defaultWeight = {"50", "0"};
            // records[1] is the record edited even when no record exists for the date.
            activity.showRecordDialog("今日体重", records[1], defaultWeight, type);
        } else {
            activity.showRecordDialog("今日体重", records[1], records[0].getWeight(), type);
        }
    }
}
