/*
 * Handles the save button of the pregnancy symptom screen. It first commits any tag still being
 * typed, then sends the built symptom model to the shared static result listener and closes the
 * screen.
 */
package com.velnenex.calendar.activity.symptom;

import android.view.View;

import com.velnenex.calendar.model.SymptomModel;

class PregnancySymptomSaveListener implements View.OnClickListener {
    final SymptomPregnancyActivity activity;

    PregnancySymptomSaveListener(SymptomPregnancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean hasNewTag = activity.tagGroup.isAppendMode;
        // In append mode the typed tag must be submitted first. If submitTag returns false, the
        // method returns early: nothing is reported and the screen stays open.
        if (hasNewTag) {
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
