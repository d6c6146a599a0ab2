/*
 * Click handler that forwards taps to the record activity's onBackPressed, so the view acts the
 * same as the system back key.
 */
package com.velnenex.calendar.activity.period;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final MenstrualAnalysisRecordActivity activity;

    BackClickListener(MenstrualAnalysisRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
