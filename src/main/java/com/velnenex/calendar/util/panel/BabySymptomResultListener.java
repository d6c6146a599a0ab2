/*
 * Relays the outcome of a symptom activity back to the owning panel's view. A returned model is
 * stored on the day's record and a cancel clears it; in both cases the view is refilled and then
 * updateRecord is called. Confirm opens the symptom analysis screen instead.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.app.common.util.Helper;
import com.velnenex.calendar.activity.babasymp.BabySymptomAnalysisActivity;
import com.velnenex.calendar.activity.symptom.SymptomBaseActivity;
import com.velnenex.calendar.model.SymptomBabyModel;
import com.velnenex.calendar.model.SymptomCommonModel;

class BabySymptomResultListener implements SymptomBaseActivity.ResultListener {
    final BabySymptomPanel owner;

    BabySymptomResultListener(BabySymptomPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SymptomCommonModel result) {
        // The cast requires the result to be a SymptomBabyModel; any other SymptomCommonModel
        // subtype throws ClassCastException here.
        owner.view.mCalendarModel.record.setSymptomBabyModel((SymptomBabyModel) result);
        owner.view.fillData();
        owner.view.updateRecord();
    }

    @Override
    public void onCancel() {
        owner.view.mCalendarModel.record.cleanSymptomBabyModel();
        owner.view.fillData();
        owner.view.updateRecord();
    }

    @Override
    public void onConfirm() {
        Helper.openActivity(owner.view.mActivity, BabySymptomAnalysisActivity.class);
    }
}
