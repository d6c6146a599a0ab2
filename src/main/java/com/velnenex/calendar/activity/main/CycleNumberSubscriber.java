package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Emits one Integer from startOnNext, the cycle manager's getCycleScore() taken from
 * AnalysisController.
 */
class CycleNumberSubscriber extends ObservableOnSubscriber<Integer>
{
    final PeriodAnalysisHelper helper;

    CycleNumberSubscriber(PeriodAnalysisHelper helper)
    {
        super();
        this.helper = helper;
    }

    @Override
    protected Integer startOnNext()
    {
        return AnalysisController.getInstance().getCycleManager().getCycleScore();
    }
}
