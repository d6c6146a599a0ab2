/*
 * Click listener that opens WeightAnalysisRecordActivity through its static enter method, passing
 * the current activity.
 */
package com.velnenex.calendar.activity.weight;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
    final WeightAnalysisOneActivity activity;

    RecordClickListener(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WeightAnalysisRecordActivity.enter(activity);
    }
}
