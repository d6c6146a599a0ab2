package com.velnenex.calendar.util.panel;

import android.view.View;

/**
 * A tap on the baby symptom panel opens the baby symptom record of the panel's day; the result
 * comes back through BabySymptomResultListener.
 */
class BabySymptomPanel implements View.OnClickListener {
    final BabySymptomView view;

    BabySymptomPanel(BabySymptomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BabySymptomView.openSymptomBaby(v.getContext(), view.symptomModel, new BabySymptomResultListener(this));
    }
}
