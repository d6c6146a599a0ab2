package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

class HeadPartVisibilityObserver extends BaseRecordObserver<Boolean> {
    final GrowthAnalysisActivity activity;

    HeadPartVisibilityObserver(GrowthAnalysisActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean visible) {
        activity.setHeadPartVisible(visible);
    }
}
