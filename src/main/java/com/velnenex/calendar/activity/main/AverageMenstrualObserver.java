package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.MenstrualModel;

import java.util.List;

/**
 * Shows the periods on the cycle tab: counts the abnormal cycles afresh, binds the list with its
 * header and hides the example text once there are records.
 */
class AverageMenstrualObserver extends BaseRecordObserver<List<MenstrualModel>> {
    final AnalysisMenstrualHelper helper;

    AverageMenstrualObserver(AnalysisMenstrualHelper helper, String key, String errorKey) {
        super(key, errorKey);
        this.helper = helper;
    }

    @Override
    public void onNext(List<MenstrualModel> list) {
        if (helper.activity == null) {
            return;
        }
        helper.anomalyCount = 0;
        helper.longDurationCount = 0;
        helper.progressCount = 0;
        helper.periodCount = list.size();
        helper.countAbnormal(list);
        helper.hideProgress = !list.isEmpty();
        helper.updateProgressVisibility();
        helper.bindList(list);
    }
}
