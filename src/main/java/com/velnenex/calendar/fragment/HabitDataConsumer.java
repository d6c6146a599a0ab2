/*
 * Receives the habit list produced by HabitDataSource and applies it to AnalysisHabitFragment. It
 * replaces the fragment's list, then builds the adapter on the first delivery or refreshes the
 * existing adapter afterwards. Last, it shows the total count and the start-date text that the
 * source stored on the fragment before emitting.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.model.HabitModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class HabitDataConsumer implements Consumer<List<HabitModel>> {

    final AnalysisHabitFragment habitFragment;

    HabitDataConsumer(AnalysisHabitFragment habitFragment) {
        this.habitFragment = habitFragment;
    }

    @Override
    public void accept(List<HabitModel> habitModels) throws Exception {
        // A null list is dropped entirely, so neither the list nor the two labels change.
        if (habitModels != null) {
            habitFragment.mHabitModels.clear();
            habitFragment.mHabitModels.addAll(habitModels);

            if (habitFragment.isFirstLoadData) {
                habitFragment.initAdapter();
                habitFragment.isFirstLoadData = false;
            } else {
                if (habitFragment.analysisHabitAdapter != null) {
                    habitFragment.analysisHabitAdapter.setType(habitFragment.mType);
                    habitFragment.analysisHabitAdapter.setDate(habitFragment.mYearMonth, habitFragment.mMonth);
                    habitFragment.analysisHabitAdapter.setNewData(habitFragment.mHabitModels);
                }
            }

            habitFragment.analysis_habit_total_tv.setText(habitFragment.totalNum);
            habitFragment.analysis_habit_time_tv.setText(habitFragment.firstTime + "开始记录");
        }
    }
}
