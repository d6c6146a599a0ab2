/*
 * Fetches the temperature analysis result for TemperatureAnalysisOneActivity. It gets the
 * temperature manager from the activity's record controller and emits the returned Object array
 * from startOnNext.
 */
package com.velnenex.calendar.activity.temp;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

//获取分析结果
class AnalysisDataSubscriber extends ObservableOnSubscriber<Object[]>
{
    final TemperatureAnalysisOneActivity activity;

    AnalysisDataSubscriber(TemperatureAnalysisOneActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object[] startOnNext()
    {
        return activity.recordController.getTemperatureManager().getAnalysisResult();
    }
}
