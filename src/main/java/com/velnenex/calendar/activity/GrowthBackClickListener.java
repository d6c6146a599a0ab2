/*
 * Forwards clicks on the growth page's back view to the activity's onBackClick handler.
 */
package com.velnenex.calendar.activity;

import android.view.View;

class GrowthBackClickListener implements View.OnClickListener {
    final GrowthActivity activity;

    GrowthBackClickListener(GrowthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
