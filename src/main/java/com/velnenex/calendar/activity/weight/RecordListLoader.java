package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.WeightRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads all weight records off the main thread (never null).
 */
class RecordListLoader extends ObservableOnSubscriber<List<WeightRecordModel>> {
    final WeightAnalysisRecordActivity activity;

    RecordListLoader(WeightAnalysisRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<WeightRecordModel> startOnNext() {
        List<WeightRecordModel> records = activity.controller.getStatisticsManager().loadWeightRecords();
        return records == null ? new ArrayList<WeightRecordModel>() : records;
    }
}
