/*
 * Click listener that closes the symptom record screen by finishing its activity, setting no
 * result here.
 */
package com.velnenex.calendar.activity;

import android.view.View;

/**
 * 返回关闭。
 */
class SymptomsRecordCloseListener implements View.OnClickListener {
    final SymptomsAnalysisRecordActivity activity;

    SymptomsRecordCloseListener(SymptomsAnalysisRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
