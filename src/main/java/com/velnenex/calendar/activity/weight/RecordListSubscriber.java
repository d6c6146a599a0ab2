package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.WeightRecordModel;

import java.util.List;

/**
 * Shows the loaded weight records (or the empty tip); errors are logged under the given names.
 */
class RecordListSubscriber extends BaseRecordObserver<List<WeightRecordModel>> {
    final WeightAnalysisRecordActivity activity;

    RecordListSubscriber(WeightAnalysisRecordActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(List<WeightRecordModel> records) {
        activity.showRecords(records);
    }
}
