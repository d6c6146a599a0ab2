/*
 * Receives a delay in days from DelayDaysSubscriber. When the delay is positive, it switches the
 * period-day area to a not-yet-come title with the delay count. It then refreshes cycle info and
 * the cycle warning unless the post-baby no-record state applies, and finally updates duration
 * visibility.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

class NoMenstrualYuceSubscriber extends BaseRecordObserver<Integer> {

    final PeriodAnalysisHelper owner;

    NoMenstrualYuceSubscriber(PeriodAnalysisHelper owner, String key, String errorKey) {
        super(key, errorKey);
        this.owner = owner;
    }

    @Override
    public void onNext(Integer num) {
        if (num == null) {
            return;
        }
        // A zero or negative delay leaves the period-day views as refreshAll set them. For
        // example, 5 shows a five-day delay in periodDurTitle.
        if (num.intValue() > 0) {
            owner.periodDayLayout.setVisibility(View.VISIBLE);
            owner.periodDurTitle.setVisibility(View.VISIBLE);
            owner.periodFlowTitle.setVisibility(View.GONE);
            owner.periodDysTitle.setVisibility(View.GONE);
            owner.periodDayTitle.setText(owner.getResources().getText(R.string.period_no_come_yet));
            owner.periodDayDes.setText("");
            owner.periodDurTitle.setText("");
            owner.periodDurTitle.setText(String.format("已延迟%s天", String.valueOf(num)));
        }
        // isNoRecordAfterBaby changes views itself when it returns true, so this call matters for
        // its effect as well as its result.
        if (!owner.isNoRecordAfterBaby()) {
            owner.updateCycleInfo();
            owner.updateCycleWarning();
        }
        owner.updateDurationVisibility();
    }
}
