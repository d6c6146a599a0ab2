package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * Shows the bottle-feeding (瓶喂) section when it has records and hides it otherwise; errors are logged under the
 * given names.
 */
class PingweiChartErrorObserver extends BaseRecordObserver<Boolean> {
    final LactationAnalysisActivity activity;

    PingweiChartErrorObserver(LactationAnalysisActivity activity, String runnableName, String message) {
        super(runnableName, message);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean hasRecords) {
        int visibility = Boolean.TRUE.equals(hasRecords) ? View.VISIBLE : View.GONE;
        activity.setViewVisibly(visibility, activity.findViewById(R.id.tv_head_pinwei),
                activity.findViewById(R.id.line_pinwei), activity.findViewById(R.id.layout_bottom_pinwei));
    }
}
