/*
 * Builds the habit list for AnalysisHabitFragment when subscribed, reading the fragment's type,
 * year and month fields, then emits that list once and completes. As side effects it writes
 * totalNum and firstTime on the fragment, which HabitDataConsumer later shows, so both fields are
 * set before onNext.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.model.HabitModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class HabitDataSource implements ObservableOnSubscribe<List<HabitModel>> {

    final AnalysisHabitFragment habitFragment;

    HabitDataSource(AnalysisHabitFragment habitFragment) {
        this.habitFragment = habitFragment;
    }

    @Override
    public void subscribe(ObservableEmitter<List<HabitModel>> e) throws Exception {
        List records = habitFragment.mController.getHabitAnalysis().getRecords();
        List<HabitModel> habitModels = new ArrayList<>();
        // With no stored records, sample habit models are shown instead and the count comes from
        // getOrCreateRecords. With 12 records, totalNum becomes "12".
        if (records != null && records.size() > 0) {
            habitModels = habitFragment.mController.getHabitAnalysis().getHabitModels(habitFragment.mType, habitFragment.mYear, habitFragment.mYearMonth, habitFragment.mMonth);
            habitFragment.totalNum = records.size() + "";
            habitFragment.firstTime = habitFragment.mController.getHabitAnalysis().getLastDateText(records);
        } else {
            //无记录就机选数据
            habitModels = habitFragment.mController.getHabitAnalysis().getSampleHabitModels(habitFragment.mType, habitFragment.mYear, habitFragment.mYearMonth, habitFragment.mMonth);
            records = habitFragment.mController.getHabitAnalysis().getOrCreateRecords();
            habitFragment.totalNum = records.size() + "";
            habitFragment.firstTime = habitFragment.mController.getHabitAnalysis().getLastDateText(records);
        }
        e.onNext(habitModels);
        e.onComplete();
    }
}
