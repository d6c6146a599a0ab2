package com.velnenex.calendar.activity;

import com.velnenex.calendar.model.GrowthModel;

import io.reactivex.functions.Function;

/**
 * The head part shows only when a head size was recorded.
 */
class HeadPartVisibilityFunction implements Function<GrowthModel.Status, Boolean> {
    final GrowthAnalysisActivity activity;

    HeadPartVisibilityFunction(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(GrowthModel.Status status) {
        return status != GrowthModel.Status.NOT_RECORDED && activity.mHeadController.hasHeadData();
    }
}
