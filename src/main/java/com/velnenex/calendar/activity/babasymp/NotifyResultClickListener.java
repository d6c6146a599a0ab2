/*
 * Handles the empty-state button of the analysis screen. It dispatches event -202 and calls the
 * static notifyListener with null if one is set. It then dispatches -102 tagged
 * notify_switch2calendar_clear_top and finishes the activity.
 */
package com.velnenex.calendar.activity.babasymp;

import android.view.View;

import com.oblatia.app.common.util.AppEventDispatcher;

class NotifyResultClickListener implements View.OnClickListener {

    final BabySymptomAnalysisActivity activity;

    NotifyResultClickListener(BabySymptomAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppEventDispatcher.getInstance().dispatch(-202, "");
        // The listener may be null because getNotifyIntent and onDestroy clear it.
        if (BabySymptomAnalysisActivity.notifyListener != null) {
        	// 直接通知
            BabySymptomAnalysisActivity.notifyListener.onResult(null);
        }
        AppEventDispatcher.getInstance().dispatch(-102, "notify_switch2calendar_clear_top");
        activity.finish();
    }
}
