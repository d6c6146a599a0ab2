package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.activity.lifeway.HabitGridAdapter;
import com.velnenex.calendar.model.HabitModel;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Shows the habit rows (icon, name, days kept) and takes the loading view away.
 */
class FillChartPrepareConsumer implements Consumer<List<HabitModel>> {
    final HabitAnalysisOneActivity activity;

    FillChartPrepareConsumer(HabitAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<HabitModel> habits) throws Exception {
        activity.habitListView.setVisibility(View.VISIBLE);
        activity.habitListView.setAdapter(new HabitGridAdapter(activity.getApplicationContext(), habits));
        activity.hideLoadingView();
    }
}
