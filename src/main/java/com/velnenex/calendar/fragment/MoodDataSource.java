/*
 * Loads the mood records for AnalysisMoodFragment when subscribed, then emits exactly one list and
 * completes.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.model.CalendarRecordModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class MoodDataSource implements ObservableOnSubscribe<List<CalendarRecordModel>> {

    final AnalysisMoodFragment moodFragment;

    MoodDataSource(AnalysisMoodFragment moodFragment) {
        this.moodFragment = moodFragment;
    }

    @Override
    public void subscribe(ObservableEmitter<List<CalendarRecordModel>> emitter) throws Exception {
        List<CalendarRecordModel> models = moodFragment.mController.getMoodAnalysis().getMoodRecords();
        // A null or empty result falls back to sample mood records, so the consumer still has
        // something to draw.
        if (models == null || models.size() == 0) {
            models = moodFragment.mController.getMoodAnalysis().getSampleMoodRecords();
        }
        emitter.onNext(models);
        emitter.onComplete();
    }
}
