package com.velnenex.ui.activity.my.binding;

import android.view.View;

/**
 * The title bar's skip button leaves the bind page without binding.
 */
class TitleRightClickListener implements View.OnClickListener {
    final BindingPhoneActivity activity;

    TitleRightClickListener(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}
