package com.velnenex.calendar.activity;

import com.velnenex.calendar.model.HabitModel;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Builds the habit rows of the habit analysis from the recent counts; in pregnancy mode walking
 * replaces sport.
 */
class FillChartPrepareFunction implements Function<Boolean, List<HabitModel>> {
    final HabitAnalysisOneActivity activity;

    FillChartPrepareFunction(HabitAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<HabitModel> apply(Boolean pregnancyMode) throws Exception {
        return activity.buildHabitList(Boolean.TRUE.equals(pregnancyMode));
    }
}
