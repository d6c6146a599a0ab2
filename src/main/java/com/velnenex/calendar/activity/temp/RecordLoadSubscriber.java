/*
 * Builds the advice text array for the analysis screen. Type 1 asks for advice about the given
 * record. Any other type first refreshes the pregnancy status on the activity, then builds general
 * advice.
 */
package com.velnenex.calendar.activity.temp;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.TemperautreRecordModel;

//加载记录
class RecordLoadSubscriber extends ObservableOnSubscriber<String[]>
{
    final TemperatureAnalysisOneActivity activity;
    final int type;
    final TemperautreRecordModel model;


    RecordLoadSubscriber(TemperatureAnalysisOneActivity activity, int type, TemperautreRecordModel model)
    {
        super();
        this.activity = activity;
        this.type = type;
        this.model = model;
    }

    @Override
    protected String[] startOnNext()
    {
        if (type == 1)
        {
            return activity.analysisController.buildAdviceForRecord(model);
        } else
        {
            // The status is written onto the activity before the advice is returned, so
            // RecordUpdateSubscriber can read currentPeriodState when the result arrives.
            activity.currentPeriodState = AnalysisController.getInstance().getPregnancyStatus();
            activity.refreshStatus();
            return activity.analysisController.buildAdvice();
        }
    }
}
