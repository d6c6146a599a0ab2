package com.velnenex.menstrualcycle.ui.identity;

import android.view.View;

/**
 * Scrolling the page hides the "please tick" tip that points at the privacy checkbox.
 */
class ScrollChangeListener implements View.OnScrollChangeListener {
    final IdentitySettingActivity activity;

    ScrollChangeListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY != oldScrollY) {
            activity.removeCheckPrivacyTipsView();
        }
    }
}
