/*
 * Handles the cancel button of the pregnancy symptom screen: it calls onCancel on the static
 * result listener shared through SymptomBaseActivity when one is set, then always finishes the
 * activity.
 */
package com.velnenex.calendar.activity.symptom;

import android.view.View;

class PregnancySymptomCancelListener implements View.OnClickListener {
    final SymptomPregnancyActivity activity;

    PregnancySymptomCancelListener(SymptomPregnancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SymptomBaseActivity.ResultListener tempListener = SymptomBaseActivity.resultListener;
        if (tempListener != null) {
            tempListener.onCancel();
        }
        activity.finish();
    }
}
