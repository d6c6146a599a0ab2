/*
 * Handles the close click in this order: dispatches event -202, passes a null result to the static
 * notifyListener if one is set, dispatches -102, and finishes the activity.
 */
package com.velnenex.calendar.activity.weight;

import android.view.View;

import com.oblatia.app.common.util.AppEventDispatcher;

class FinishClickListener implements View.OnClickListener {
    final WeightAnalysisOneActivity activity;

    FinishClickListener(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppEventDispatcher.getInstance().dispatch(-202, "");
        // The listener is static and may be unset, hence the null check.
        if (WeightAnalysisOneActivity.notifyListener != null) {
            WeightAnalysisOneActivity.notifyListener.onResult(null);
        }
        AppEventDispatcher.getInstance().dispatch(-102, "");
        activity.finish();
    }
}
