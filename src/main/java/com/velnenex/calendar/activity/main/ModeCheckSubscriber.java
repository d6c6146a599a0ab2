/*
 * Takes the flag from ModeCheckLoader and stores it as the helper's changeFlag. It redraws the
 * symptom record with that flag, then passes the symptom result from SymptomAnalysisTask.onFinish
 * to the callback.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

class ModeCheckSubscriber extends BaseRecordObserver<Boolean> {

    final SymptomAnalysisTask owner;
    final Object result;

    ModeCheckSubscriber(SymptomAnalysisTask symptomAnalysisTask, String key, String errorKey, Object result) {
        super(key, errorKey);
        this.owner = symptomAnalysisTask;
        this.result = result;
    }

    @Override
    public void onNext(Boolean changeFlag) {
        // A null flag skips both the redraw and the callback.
        if (changeFlag == null) {
            return;
        }
        owner.helper.changeFlag = changeFlag;
        owner.helper.showRecord(owner.helper.changeFlag, owner.isInitial);
        owner.callback.onResult(this.result);
    }
}
