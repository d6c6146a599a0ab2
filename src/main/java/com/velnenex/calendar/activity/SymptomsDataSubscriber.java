/*
 * Gathers symptom analysis data for the symptom record screen and returns a map keyed 0, 1 and 2
 * for the time models, the symptom list and the all-symptom list. The mother status merges the
 * body, mood and custom managers. The baby status reads the summary manager singleton.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.mananger.analysis.BaseSymptomAnalysisManager;
import com.velnenex.calendar.mananger.analysis.SymptomAnalysisSummaryManager;
import com.velnenex.calendar.model.SymptomAnalysisTimeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  症状数据加载
 */
class SymptomsDataSubscriber extends ObservableOnSubscriber<HashMap<Object, Object>> {
    final SymptomsAnalysisRecordActivity activity;

    SymptomsDataSubscriber(SymptomsAnalysisRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected HashMap<Object, Object> startOnNext() {
        List symptomList = null;
        HashMap<Object, Object> map = new HashMap<>();
        ArrayList<SymptomAnalysisTimeModel> timeModels = null;
        List allSymptomList = null;
        if (activity.symptomStatus == SymptomsAnalysisRecordActivity.SYMTOMSTATUS_MOTHER) {
            timeModels = activity.symptomController.getBodySymptomManager().getTimeModels();
            symptomList = activity.symptomController.getBodySymptomManager().getSymptomList();
            // Mood and custom lists are appended to the list the body manager returned. The merged
            // list is then sorted by count, descending, so entries from all three sources mix by
            // count.
            symptomList.addAll(activity.symptomController.getMoodSymptomManager().getSymptomList());
            symptomList.addAll(activity.symptomController.getCustomSymptomManager().getSymptomList());
            BaseSymptomAnalysisManager.sortByCountDesc(symptomList);
            // The all-symptom list is merged from the same three managers and sorted the same way,
            // independently of the first list.
            allSymptomList = activity.symptomController.getBodySymptomManager().getAllSymptomList();
            allSymptomList.addAll(activity.symptomController.getMoodSymptomManager().getAllSymptomList());
            allSymptomList.addAll(activity.symptomController.getCustomSymptomManager().getAllSymptomList());
            BaseSymptomAnalysisManager.sortByCountDesc(allSymptomList);
        } else if (activity.symptomStatus == SymptomsAnalysisRecordActivity.SYMTOMSTATUS_BABY) {
            SymptomAnalysisSummaryManager m = SymptomAnalysisSummaryManager.getInstance();
            symptomList = m.getSymptomList();
            BaseSymptomAnalysisManager.sortByCountDesc(symptomList);
            allSymptomList = m.getAllSymptomList();
            BaseSymptomAnalysisManager.sortByCountDesc(allSymptomList);
            timeModels = m.getTimeModels();
        }
        // Any status other than mother or baby leaves all three values null, yet the three keys
        // are still put. These keys must match what SymptomsDataObserver reads.
        map.put(Integer.valueOf(1), symptomList);
        map.put(Integer.valueOf(2), allSymptomList);
        map.put(Integer.valueOf(0), timeModels);
        return map;
    }
}
