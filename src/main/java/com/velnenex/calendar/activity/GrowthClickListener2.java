package com.velnenex.calendar.activity;

import android.view.View;

class GrowthClickListener2 implements View.OnClickListener {
    final GrowthActivity activity;

    GrowthClickListener2(GrowthActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands back handling to the activity's onBackClick.
     */
    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
