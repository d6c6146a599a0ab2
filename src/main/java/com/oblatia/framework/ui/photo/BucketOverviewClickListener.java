/*
 * Click handler that records a statistics event only when no overlay is showing and the activity
 * is in its post flow, and then always calls the activity's handleFinish.
 */
package com.oblatia.framework.ui.photo;

import android.view.View;

import com.oblatia.framework.statistics.StatisticsHelper;

class BucketOverviewClickListener implements View.OnClickListener {

    final BucketOverviewActivity activity;

    BucketOverviewClickListener(BucketOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isOverlayShowing() && activity.isPostFlow()) {
            StatisticsHelper.onEvent(activity.getApplicationContext(), "ttq_sctpfh");
        }
        activity.handleFinish();
    }
}
