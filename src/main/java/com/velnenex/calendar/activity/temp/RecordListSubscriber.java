/*
 * Loads the whole temperature record list from the temperature manager for the record screen. This
 * is the same list that EmptyCheckSubscriber only counts, returned here as a List for an observer
 * such as RecordListResultSubscriber.
 */
package com.velnenex.calendar.activity.temp;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.TemperautreRecordModel;

import java.util.List;

//加载数据列表的subscriber
class RecordListSubscriber extends ObservableOnSubscriber<List<TemperautreRecordModel>> {
    final TemperatureAnalysisRecordActivity activity;

    RecordListSubscriber(TemperatureAnalysisRecordActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected List<TemperautreRecordModel> startOnNext()
    {
        return activity.recordController.getTemperatureManager().getRecordList();
    }
}
