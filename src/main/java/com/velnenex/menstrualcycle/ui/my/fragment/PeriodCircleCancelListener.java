/*
 * Cancel-button handler for the cycle-length wheel dialog; onClick is empty, so cancelling leaves
 * the fragment's cycle value, its label and the stored count as they were.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.content.DialogInterface;

class PeriodCircleCancelListener implements DialogInterface.OnClickListener {
    final PeriodSettingFragment fragment;

    PeriodCircleCancelListener(PeriodSettingFragment target) {
        this.fragment = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
