/*
 * Click listener that hands every click to MilestoneEditActivity.onEditButtonClick without looking
 * at the clicked view.
 */
package com.velnenex.calendar.activity;

import android.view.View;

class MilestoneEditButtonListener implements View.OnClickListener {
    final MilestoneEditActivity activity;

    MilestoneEditButtonListener(MilestoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEditButtonClick();
    }
}
