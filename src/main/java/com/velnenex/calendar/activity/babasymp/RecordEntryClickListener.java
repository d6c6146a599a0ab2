/*
 * Opens the full symptom record screen when the analysis screen's right title text is tapped,
 * using the held activity as the context.
 */
package com.velnenex.calendar.activity.babasymp;

import android.view.View;

class RecordEntryClickListener implements View.OnClickListener {

    final BabySymptomAnalysisActivity activity;

    RecordEntryClickListener(BabySymptomAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BabySymptomAnalysisRecordActivity.enter(activity);
    }
}
