/*
 * Supplies SymptomAnalysisTask.isModeChangeShown() as the value for ModeCheckSubscriber; that call
 * also fills the helper's changeFlag when it is still null.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

class ModeCheckLoader extends ObservableOnSubscriber<Boolean> {

    final SymptomAnalysisTask owner;

    ModeCheckLoader(SymptomAnalysisTask symptomAnalysisTask) {
        this.owner = symptomAnalysisTask;
    }

    @Override
    protected Boolean startOnNext() {
        return owner.isModeChangeShown();
    }
}
