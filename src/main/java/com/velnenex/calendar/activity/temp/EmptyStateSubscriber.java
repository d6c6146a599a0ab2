/*
 * Switches the analysis screen between its empty state and its chart state, using a Boolean where
 * true means there are no records.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

//状态处理
class EmptyStateSubscriber extends BaseRecordObserver<Boolean>
{
    final TemperatureAnalysisOneActivity activity;

    @Override
    public void onNext(Boolean isEmpty)
    {
        int visibility = View.VISIBLE;
        // isEmpty is unboxed, so it must be non-null. Only the empty branch hides the loading view
        // here; on the chart path, ChartDataResultSubscriber hides it once chart data arrives.
        if (isEmpty.booleanValue())
        {
            activity.initEmptyView();
            activity.showEmpty();
            // The bottom container stays shown in the empty state.
            activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
            activity.hideLoadingView();
        } else
        {
            activity.initChart();
            activity.dismissEmpty();
            View view = activity.pregnancyReportImage;
            if (!CalendarController.getInstance().getPeriodManager().isPregnancyMode())
            {
                // The report image stays visible only in pregnancy mode.
                visibility = View.GONE;
            }
            view.setVisibility(visibility);
        }
    }

    EmptyStateSubscriber(TemperatureAnalysisOneActivity activity, String tag, String message)
    {
        super(tag, message);
        this.activity = activity;
    }
}
