/*
 * Produces the record screen's data in one HashMap keyed by the screen's FLAG constants. It holds
 * the last-six-month models and the today models, each sorted by count descending, plus the
 * symptom time models left unsorted. SymptomRecordObserver reads the same keys, so the two classes
 * must stay in step.
 */
package com.velnenex.calendar.activity.babasymp;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.mananger.analysis.BaseSymptomAnalysisManager;
import com.velnenex.calendar.mananger.analysis.SymptomAnalysisSummaryManager;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.model.SymptomAnalysisTimeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SymptomDataSubscriber extends ObservableOnSubscriber<Object> {

    final BabySymptomAnalysisRecordActivity activity;

    SymptomDataSubscriber(BabySymptomAnalysisRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object startOnNext() {
        SymptomAnalysisSummaryManager manager = SymptomAnalysisSummaryManager.getInstance();
        List<SymptomAnalysisModel> data = manager.getLast6MonthsModels();
        // The call's result is not used, so the list object passed in is the one stored in the
        // map.
        BaseSymptomAnalysisManager.sortByCountDesc(data);

        List<SymptomAnalysisModel> data2 = manager.getModelsForToday();
        BaseSymptomAnalysisManager.sortByCountDesc(data2);

        ArrayList<SymptomAnalysisTimeModel> data3 = manager.getSymptomTimeModels();

        HashMap map = new HashMap();
        // Keys are autoboxed Integers, matching the int constants the observer uses for lookup.
        map.put(BabySymptomAnalysisRecordActivity.FLAG_HARF_YEAR, data);
        map.put(BabySymptomAnalysisRecordActivity.FLAG_ALL, data2);
        map.put(BabySymptomAnalysisRecordActivity.FLAG_TIME, data3);
        return map;
    }
}
