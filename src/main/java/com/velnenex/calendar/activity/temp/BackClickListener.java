/*
 * Click listener that makes any click act like the back key on TemperatureAnalysisOneActivity by
 * calling its onBackPressed.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

//返回按钮监听器
class BackClickListener implements android.view.View.OnClickListener
{
    final TemperatureAnalysisOneActivity activity;

    //返回按钮监听器
    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    BackClickListener(TemperatureAnalysisOneActivity activity)
    {
        super();
        this.activity = activity;
    }
}
