package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

class ModeCheckSubscriber extends BaseRecordObserver<Boolean> {

    final SymptomAnalysisTask owner;
    final Object result;

    ModeCheckSubscriber(SymptomAnalysisTask symptomAnalysisTask, String str, String str2, Object obj) {
        super(str, str2);
        this.owner = symptomAnalysisTask;
        this.result = obj;
    }

    /**
     * Replaces changeFlag with the loader's result, shows the records, then passes the task's
     * original result to the callback.
     */
    @Override
    public void onNext(Boolean bool) {
        if (bool == null) {
            return;
        }
        owner.helper.changeFlag = bool;
        owner.helper.showRecord(owner.helper.changeFlag, owner.isInitial);
        owner.callback.onResult(this.result);
    }
}
