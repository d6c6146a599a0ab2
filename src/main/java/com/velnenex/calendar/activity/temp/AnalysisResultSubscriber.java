/*
 * Receives the analysis result array and passes one entry of it, along with the advice container,
 * to the activity's fillAnalysisResult.
 */
package com.velnenex.calendar.activity.temp;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

//获取分析结果
class AnalysisResultSubscriber extends BaseRecordObserver<Object[]> {
    final TemperatureAnalysisOneActivity activity;

    @Override
    public void onNext(Object result[])
    {
        if (result == null)
        {
            return;
        } else
        {
            // A null result is ignored. Otherwise element 3 must be an Integer; 6 is passed on as
            // 0 and any other value unchanged, so 4 stays 4.
            activity.fillAnalysisResult(((Integer)result[3]).intValue() != 6 ? ((Integer)result[3]).intValue() : 0, false, activity.adviceContainer);
            return;
        }
    }

    AnalysisResultSubscriber(TemperatureAnalysisOneActivity activity, String tag, String message)
    {
        super(tag, message);
        this.activity = activity;
    }
}
