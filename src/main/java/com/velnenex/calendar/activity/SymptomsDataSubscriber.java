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

    /**
     * Result map keys: 0 is the time models, 1 the summary symptom list, 2 the full symptom list;
     * SymptomsDataObserver reads the same keys.
     */
    @Override
    protected HashMap<Object, Object> startOnNext() {
        List list1 = null;
        HashMap<Object, Object> map = new HashMap<>();
        ArrayList<SymptomAnalysisTimeModel> list3 = null;
        List list2 = null;
        // Mother: the body, mood and custom lists are merged by addAll into the lists the body
        // manager returned, then sorted by count, highest first.
        if (activity.symptomStatus == SymptomsAnalysisRecordActivity.SYMTOMSTATUS_MOTHER) {
            list3 = activity.symptomController.getBodySymptomManager().getTimeModels();
            list1 = activity.symptomController.getBodySymptomManager().getSymptomList();
            list1.addAll(activity.symptomController.getMoodSymptomManager().getSymptomList());
            list1.addAll(activity.symptomController.getCustomSymptomManager().getSymptomList());
            BaseSymptomAnalysisManager.sortByCountDesc(list1);
            list2 = activity.symptomController.getBodySymptomManager().getAllSymptomList();
            list2.addAll(activity.symptomController.getMoodSymptomManager().getAllSymptomList());
            list2.addAll(activity.symptomController.getCustomSymptomManager().getAllSymptomList());
            BaseSymptomAnalysisManager.sortByCountDesc(list2);
        } else if (activity.symptomStatus == SymptomsAnalysisRecordActivity.SYMTOMSTATUS_BABY) {
            SymptomAnalysisSummaryManager m = SymptomAnalysisSummaryManager.getInstance();
            list1 = m.getSymptomList();
            BaseSymptomAnalysisManager.sortByCountDesc(list1);
            list2 = m.getAllSymptomList();
            BaseSymptomAnalysisManager.sortByCountDesc(list2);
            list3 = m.getTimeModels();
        }
        map.put(Integer.valueOf(1), list1);
        map.put(Integer.valueOf(2), list2);
        map.put(Integer.valueOf(0), list3);
        return map;
    }
}
