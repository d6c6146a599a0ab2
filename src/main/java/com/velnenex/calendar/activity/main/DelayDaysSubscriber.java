package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.MenstrualAnalysisModel;

/**
 * Emits one Integer from startOnNext: the value that
 * MenstrualAnalysisModel.getDelayDaysAfterYuce() returns.
 */
class DelayDaysSubscriber extends ObservableOnSubscriber<Integer>
{
    final PeriodAnalysisHelper helper;

    DelayDaysSubscriber(PeriodAnalysisHelper helper)
    {
        super();
        this.helper = helper;
    }

    @Override
    protected Integer startOnNext()
    {
        return MenstrualAnalysisModel.getDelayDaysAfterYuce();
    }
}
