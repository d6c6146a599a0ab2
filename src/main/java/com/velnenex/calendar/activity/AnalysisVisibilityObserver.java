/*
 * Decides from a Boolean no-data flag whether to show the link back to the calendar, or to hide it
 * and show the analysis content.
 */
package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * 显示回调
 */
class AnalysisVisibilityObserver extends BaseRecordObserver<Boolean> {
    final AnalysisMainActivity activity;

    AnalysisVisibilityObserver(AnalysisMainActivity activity, String runnableName, String message) {
        super(runnableName, message);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean isNulllIndex) {
        if (isNulllIndex == null) {
            activity.toCalendarView.setVisibility(View.GONE);
            activity.showContent();
        } else if (isNulllIndex.booleanValue()) {
            // The link stays visible without showContent only when the flag is true and the
            // controller's show-to-calendar setting is on. A null flag, a false flag or the
            // setting off all hide the link and show the content.
            if (AnalysisController.getInstance().isShowToCalendar()) {
                activity.toCalendarView.setVisibility(View.VISIBLE);
            } else {
                activity.toCalendarView.setVisibility(View.GONE);
                activity.showContent();
            }
        } else {
            activity.toCalendarView.setVisibility(View.GONE);
            activity.showContent();
        }
    }
}
