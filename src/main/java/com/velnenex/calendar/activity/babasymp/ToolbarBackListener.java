/*
 * Title-bar back button for the analysis screen; a click is forwarded to that activity's
 * onBackPressed.
 */
package com.velnenex.calendar.activity.babasymp;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {

    final BabySymptomAnalysisActivity activity;

    ToolbarBackListener(BabySymptomAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
