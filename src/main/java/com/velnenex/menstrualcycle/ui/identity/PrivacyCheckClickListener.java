package com.velnenex.menstrualcycle.ui.identity;

import android.view.View;

/**
 * Ticks or unticks the privacy checkbox; the page starts only while it is ticked.
 */
class PrivacyCheckClickListener implements View.OnClickListener {
    final IdentitySettingActivity activity;

    PrivacyCheckClickListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isLogin = !activity.isLogin;
        activity.ivCheckPrivacy.setSelected(activity.isLogin);
        if (activity.isLogin) {
            activity.removeCheckPrivacyTipsView();
        }
    }
}
