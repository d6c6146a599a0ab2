/*
 * Click listener for TemperatureAnalysisRecordActivity that routes any click to that activity's
 * onBackPressed, the same handling as the back key.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

//返回按钮的监听器
class RecordBackClickListener implements android.view.View.OnClickListener
{
    final TemperatureAnalysisRecordActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    RecordBackClickListener(TemperatureAnalysisRecordActivity activity)
    {
        super();
        this.activity = activity;
    }
}
