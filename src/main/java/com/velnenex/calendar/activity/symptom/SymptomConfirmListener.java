/*
 * Handles a confirm click. If the tag group is in append mode, the pending tag must submit first;
 * otherwise the click is ignored and the screen stays open. With a listener set, it builds the
 * current model and passes it to onResult, then closes the screen.
 */
package com.velnenex.calendar.activity.symptom;

import android.view.View;

import com.velnenex.calendar.model.SymptomModel;

class SymptomConfirmListener implements View.OnClickListener {

    final SymptomActivity activity;

    SymptomConfirmListener(SymptomActivity symptomActivity) {
        super();
        activity = symptomActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tagGroup.isAppendMode) {
            if (!activity.tagGroup.submitTag()) {
                return;
            }
        }
        if (SymptomBaseActivity.resultListener != null) {
            SymptomModel model = activity.getSymptom();
            model.hasRecord();
            SymptomBaseActivity.resultListener.onResult(model);
        }
        activity.finish();

    }

}
