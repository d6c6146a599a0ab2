package com.velnenex.menstrualcycle.ui.identity;

import android.content.DialogInterface;

/**
 * OK in the cycle length picker; which is the chosen number of days.
 */
class CircleSelectListener implements DialogInterface.OnClickListener {
    final IdentitySettingActivity activity;

    CircleSelectListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.commitCycleDays(which, true);
    }
}
