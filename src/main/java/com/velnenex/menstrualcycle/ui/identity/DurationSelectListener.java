package com.velnenex.menstrualcycle.ui.identity;

import android.content.DialogInterface;

/**
 * OK in the period length picker; which is the chosen number of days.
 */
class DurationSelectListener implements DialogInterface.OnClickListener {
    final IdentitySettingActivity activity;

    DurationSelectListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.commitPeroidDays(which, true);
    }
}
