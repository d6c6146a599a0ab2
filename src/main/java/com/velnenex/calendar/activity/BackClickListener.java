package com.velnenex.calendar.activity;

import android.view.View;

/**
 * Title back button of the lactation screen: handled like the back key.
 */
class BackClickListener implements View.OnClickListener {
    final LactationActivity activity;

    BackClickListener(LactationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
