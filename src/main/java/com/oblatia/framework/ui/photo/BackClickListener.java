package com.oblatia.framework.ui.photo;

import android.view.View;

/**
 * The back button of the photo grid: ends picking as a cancel.
 */
class BackClickListener implements View.OnClickListener {

    final BucketOverviewActivity activity;

    BackClickListener(BucketOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFinish();
    }
}
