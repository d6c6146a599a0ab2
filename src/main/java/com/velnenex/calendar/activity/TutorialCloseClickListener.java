package com.velnenex.calendar.activity;

import android.view.View;

/**
 * The close button of the lactation tutorial.
 */
class TutorialCloseClickListener implements View.OnClickListener {
    final LactationTutorialActivity activity;

    TutorialCloseClickListener(LactationTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
