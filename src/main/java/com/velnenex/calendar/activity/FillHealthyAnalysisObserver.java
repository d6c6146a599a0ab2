package com.velnenex.calendar.activity;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.GrowthAnalysisController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.GrowthModel;

/**
 * Puts each {type, status} of the height, weight and head sources into its line of the health
 * analysis; a normal or unrecorded status hides the line.
 */
class FillHealthyAnalysisObserver extends BaseRecordObserver<Object[]> {
    final GrowthAnalysisActivity activity;

    FillHealthyAnalysisObserver(GrowthAnalysisActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(Object[] typeAndStatus) {
        int type = (Integer) typeAndStatus[0];
        GrowthModel.Status status = (GrowthModel.Status) typeAndStatus[1];
        if (type == GrowthAnalysisController.TYPE_HEIGHT) {
            activity.setStatusText(activity.healthHeightText, status, R.string.growth_height_low_p9, R.string.growth_height_high_p9);
        } else if (type == GrowthAnalysisController.TYPE_WEIGHT) {
            activity.setStatusText(activity.healthWeightText, status, R.string.growth_weight_low_p9, R.string.growth_weight_high_p9);
        } else {
            activity.setStatusText(activity.healthHeadText, status, R.string.growth_head_low_p9, R.string.growth_head_high_p9);
        }
    }
}
