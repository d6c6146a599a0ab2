package com.velnenex.menstrualcycle.ui.identity;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The "not chosen, defaults to 5 / 30 days" dialog: OK takes the defaults for the lengths still
 * empty and goes on; cancel leaves the page as it is.
 */
class ErrorDialogListener implements DymAlertDialog.onDialogClickListener {
    static final int DEFAULT_DURATION = 5;
    static final int DEFAULT_CIRCLE = 30;
    final IdentitySettingActivity activity;

    ErrorDialogListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        if (activity.isDurationEmpty()) {
            activity.commitPeroidDays(DEFAULT_DURATION, false);
        }
        if (activity.isCircleEmpty()) {
            activity.commitCycleDays(DEFAULT_CIRCLE, false);
        }
        if (!activity.isBirthdayEmpty()) {
            activity.goNext();
        }
    }

    @Override
    public void onCancle() {
    }
}
