package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * Shows the breast-feeding (亲喂) section when it has records and hides it otherwise; errors are logged under the
 * given names.
 */
class QinweiChartErrorObserver extends BaseRecordObserver<Boolean> {
    final LactationAnalysisActivity activity;

    QinweiChartErrorObserver(LactationAnalysisActivity activity, String runnableName, String message) {
        super(runnableName, message);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean hasRecords) {
        int visibility = Boolean.TRUE.equals(hasRecords) ? View.VISIBLE : View.GONE;
        activity.setViewVisibly(visibility, activity.findViewById(R.id.tv_title_qinwei),
                activity.findViewById(R.id.line_qinwei), activity.findViewById(R.id.layout_bottom_qinwei));
    }
}
