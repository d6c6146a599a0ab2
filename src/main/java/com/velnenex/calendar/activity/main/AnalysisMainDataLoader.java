package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.mananger.analysis.SymptomBabyManager;
import com.velnenex.calendar.model.SymptomAnalysisModel;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the baby symptom analysis for its screen: off the main thread it counts the baby's
 * symptoms (the last 30 days, or since birth for a younger baby) and hands the map {4: built-in
 * symptoms, 5: custom symptoms} to the callback on the main thread.
 */
public class AnalysisMainDataLoader extends AnalysisMainBaseHelper {

    public AnalysisMainDataLoader(AnalysisBaseActivity activity, int state) {
        super(activity, state);
    }

    /**
     * Loads the symptom map; type is the analysis the screen asks for (0, the baby's symptoms, is
     * the only one).
     */
    public void loadData(int type, final Callback callback) {
        RxDisposableManager.subscribe(new ObservableOnSubscriber<HashMap<Integer, List<SymptomAnalysisModel>>>() {
            @Override
            protected HashMap<Integer, List<SymptomAnalysisModel>> startOnNext() {
                return SymptomBabyManager.getInstance().getBabyAnalysisMap();
            }
        }, new BaseRecordObserver<HashMap<Integer, List<SymptomAnalysisModel>>>(getRxJavaKey(), "loadBabySymptoms") {
            @Override
            public void onNext(HashMap<Integer, List<SymptomAnalysisModel>> map) {
                if (callback != null) {
                    callback.onResult(map);
                }
            }
        });
    }
}
