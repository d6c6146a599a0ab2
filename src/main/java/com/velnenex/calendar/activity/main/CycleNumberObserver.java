package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.mananger.analysis.AnalysisTextHelper;

/**
 * Handles the cycle score. A non-null result is stored in helper.score and drawn with
 * updateScoreView unless AnalysisTextHelper.needsRecordPrompt() is true. After that refreshAll
 * runs and the callback receives the result. A null result skips all of this, including the
 * callback.
 */
class CycleNumberObserver extends BaseRecordObserver<Integer> {
    final AnalysisMainBaseHelper.Callback callback;
    final PeriodAnalysisHelper helper;

    CycleNumberObserver(PeriodAnalysisHelper helper, String rxKey, String key, AnalysisMainBaseHelper.Callback callback) {
        super(rxKey, key);
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onNext(Integer result) {
        if (result != null) {
            helper.score = result;
            if (!AnalysisTextHelper.needsRecordPrompt()) {
                helper.updateScoreView(helper.score, false);
            }
            helper.refreshAll();
            callback.onResult(result);
        }
    }
}
