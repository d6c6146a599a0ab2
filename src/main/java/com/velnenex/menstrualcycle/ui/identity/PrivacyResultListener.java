package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.summer.Callback;

/**
 * Runs once the privacy dialog has been agreed to (or was agreed to before): the storage
 * permission is asked for, once.
 */
class PrivacyResultListener implements Callback {
    final IdentitySettingActivity activity;

    PrivacyResultListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object... params) {
        if (!activity.isFinishing()) {
            activity.requestStoragePermission();
        }
        return null;
    }
}
