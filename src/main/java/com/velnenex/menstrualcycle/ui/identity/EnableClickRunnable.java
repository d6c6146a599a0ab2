package com.velnenex.menstrualcycle.ui.identity;

/**
 * Turns clicks back on after a picker has been opened.
 */
class EnableClickRunnable implements Runnable {
    final IdentitySettingActivity activity;

    EnableClickRunnable(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canClick = true;
    }
}
