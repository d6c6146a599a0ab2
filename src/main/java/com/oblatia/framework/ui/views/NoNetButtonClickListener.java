package com.oblatia.framework.ui.views;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The no-network button opens the system's network settings.
 */
class NoNetButtonClickListener implements View.OnClickListener {

    final QuavolixLoadingViewDelegate delegate;

    NoNetButtonClickListener(QuavolixLoadingViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
