/*
 * Handles a cancel click: it notifies the shared static listener through onCancel if one is set,
 * then closes the held SymptomActivity, with or without a listener.
 */
package com.velnenex.calendar.activity.symptom;

import android.view.View;

class SymptomCancelListener implements View.OnClickListener {

    final SymptomActivity activity;

    SymptomCancelListener(SymptomActivity symptomActivity) {
        super();
        activity = symptomActivity;
    }

    @Override
    public void onClick(View v) {
        SymptomBaseActivity.ResultListener resultListener = SymptomBaseActivity.resultListener;
        if (resultListener != null) {
            resultListener.onCancel();
        }
        activity.finish();
    }

}
