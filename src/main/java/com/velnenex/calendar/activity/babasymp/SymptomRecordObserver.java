/*
 * Receives the map from SymptomDataSubscriber and builds one adapter per tab on the activity. It
 * then shows the date list and its empty state.
 */
package com.velnenex.calendar.activity.babasymp;

import com.velnenex.calendar.adapter.SymptomAdapter;
import com.velnenex.calendar.adapter.SymptomTimeAdapter;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

import java.util.HashMap;
import java.util.List;

class SymptomRecordObserver extends BaseRecordObserver<Object> {

    final BabySymptomAnalysisRecordActivity activity;

    SymptomRecordObserver(BabySymptomAnalysisRecordActivity activity, String className, String methodName) {
        super(className, methodName);
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        // A null emission changes nothing, leaving the no-data tip from onCreate in place.
        if(object==null){
            return;
        }
        HashMap map = (HashMap) object;
        List data = (List) map.get(BabySymptomAnalysisRecordActivity.FLAG_HARF_YEAR);
        List data2 = (List) map.get(BabySymptomAnalysisRecordActivity.FLAG_ALL);
        List data3 = (List) map.get(BabySymptomAnalysisRecordActivity.FLAG_TIME);
        // Each adapter takes the list stored under its tab's FLAG key; the two count lists use
        // SymptomAdapter and the date list uses SymptomTimeAdapter.
        activity.halfYearAdapter = new SymptomAdapter(activity.getApplicationContext(), data);
        activity.allYearAdapter = new SymptomAdapter(activity.getApplicationContext(), data2);
        activity.allTimeAdapter = new SymptomTimeAdapter(activity.getApplicationContext(), data3);
        activity.listView.setAdapter(activity.allTimeAdapter);
        activity.refreshEmptyState(activity.allTimeAdapter);
    }
}
