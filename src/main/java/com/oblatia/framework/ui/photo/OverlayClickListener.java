package com.oblatia.framework.ui.photo;

import android.view.View;

/**
 * A tap on the dimmed area around the album list closes the list.
 */
class OverlayClickListener implements View.OnClickListener {

    final BucketOverviewActivity activity;

    OverlayClickListener(BucketOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isOverlayShowing()) {
            activity.dismissOverlay();
        }
    }
}
