/*
 * Click listener that hands every click on its view to
 * TemperatureAnalysisOneActivity.openRecordList.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

//打开记录列表的点击监听器
class ReloadClickListener implements android.view.View.OnClickListener
{
    final TemperatureAnalysisOneActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.openRecordList();
    }

    ReloadClickListener(TemperatureAnalysisOneActivity activity)
    {
        super();
        this.activity = activity;
    }
}
