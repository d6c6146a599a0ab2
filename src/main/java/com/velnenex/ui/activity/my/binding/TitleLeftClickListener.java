package com.velnenex.ui.activity.my.binding;

import android.view.View;

/**
 * The title bar's back button leaves the bind page as back does.
 */
class TitleLeftClickListener implements View.OnClickListener {
    final BindingPhoneActivity activity;

    TitleLeftClickListener(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}
