/*
 * Click handler that opens the record activity from the period activity, passing along the time
 * adapter's current cycle models.
 */
package com.velnenex.calendar.activity.period;

import android.view.View;

class RecordEntryClickListener implements View.OnClickListener
{
    final MenstrualAnalysisOneActivity activity;

    RecordEntryClickListener(MenstrualAnalysisOneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        MenstrualAnalysisRecordActivity.enter(activity.mActivity, activity.timeAdapter.getModels());
    }
}
