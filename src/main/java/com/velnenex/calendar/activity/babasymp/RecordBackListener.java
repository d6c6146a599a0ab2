/*
 * Title-bar back button for the record screen; a click is handled as a system back press on that
 * activity.
 */
package com.velnenex.calendar.activity.babasymp;

import android.view.View;

class RecordBackListener implements View.OnClickListener {

    final BabySymptomAnalysisRecordActivity activity;

    RecordBackListener(BabySymptomAnalysisRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
