package com.velnenex.menstrualcycle.ui.identity;

import android.view.View;

/**
 * The title bar's back arrow closes the page.
 */
class TitleLeftClickListener implements View.OnClickListener {
    final IdentitySettingActivity activity;

    TitleLeftClickListener(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
