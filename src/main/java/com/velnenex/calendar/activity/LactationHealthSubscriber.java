/*
 * Loads the lactation health analysis list through the activity's controller, using the
 * application context. This list type is the one LactationHealthObserver consumes.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.LactationHealthAnalyzerModel;

import java.util.List;

class LactationHealthSubscriber extends ObservableOnSubscriber<List<LactationHealthAnalyzerModel>> {
    final LactationAnalysisActivity activity;

    LactationHealthSubscriber(LactationAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<LactationHealthAnalyzerModel> startOnNext() {
        return activity.mController.loadHealthAnalysis(activity.getApplicationContext());
    }
}
