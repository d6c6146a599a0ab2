/*
 * Closes the analysis flow in a fixed order. It dispatches event -202, then calls the static
 * notifyListener on TemperatureAnalysisOneActivity with a null result. It then dispatches -102 and
 * finishes the activity.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

import com.oblatia.app.common.util.AppEventDispatcher;

//关闭按钮点击监听器
class CloseClickListener implements android.view.View.OnClickListener
{
    final TemperatureAnalysisOneActivity activity;

    //关闭按钮
    @Override
    public void onClick(View view)
    {
        AppEventDispatcher.getInstance().dispatch(-202, "");
        // The listener is optional; when it is unset, only the two events are sent.
        if (TemperatureAnalysisOneActivity.notifyListener != null)
        {
            TemperatureAnalysisOneActivity.notifyListener.onResult(null);
        }
        AppEventDispatcher.getInstance().dispatch(-102, "");
        activity.finish();
    }

    CloseClickListener(TemperatureAnalysisOneActivity activity)
    {
        super();
        this.activity = activity;
    }
}
