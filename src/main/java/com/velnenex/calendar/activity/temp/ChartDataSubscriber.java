/*
 * Loads chart data from the temperature manager, passing the application context rather than the
 * activity. It returns an RCVDataModel, the type that ChartDataResultSubscriber.onNext accepts.
 */
package com.velnenex.calendar.activity.temp;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.RCVDataModel;

//加载chart数据
class ChartDataSubscriber extends ObservableOnSubscriber<RCVDataModel>
{
    final TemperatureAnalysisOneActivity activity;

    ChartDataSubscriber(TemperatureAnalysisOneActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected RCVDataModel startOnNext()
    {
        return activity.recordController.getTemperatureManager().getChartData(activity.getApplicationContext());
    }
}
