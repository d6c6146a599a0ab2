/*
 * Cancel-button handler for the period-length wheel dialog; onClick is empty, so cancelling leaves
 * mMenstrualDuration, its label and the saved value unchanged.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.content.DialogInterface;

class PeriodDurationCancelListener implements DialogInterface.OnClickListener {
    final PeriodSettingFragment fragment;

    PeriodDurationCancelListener(PeriodSettingFragment target) {
        this.fragment = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
