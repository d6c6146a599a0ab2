/*
 * Handles the save button of the baby symptom screen. When the static result listener in
 * SymptomBaseActivity is set, it builds the symptom model from the activity and passes it to
 * onResult. The activity closes whether or not a listener was set.
 */
package com.velnenex.calendar.activity.symptom;

import android.view.View;

import com.velnenex.calendar.model.SymptomBabyModel;

class BabySymptomSaveListener implements View.OnClickListener {
    final SymptomBabyActivity activity;

    BabySymptomSaveListener(SymptomBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SymptomBaseActivity.resultListener != null) {
            SymptomBabyModel model = activity.getSymptom();
            model.hasRecord();
            // With no listener the model is never built, so getSymptom only runs when someone will
            // receive the result.
            SymptomBaseActivity.resultListener.onResult(model);
        }
        activity.finish();
    }
}
