package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Emits the helper's isInHuifuqi() from startOnNext, so the first computation of the cached flag
 * happens inside this subscriber.
 */
class HuifuqiFlagSubscriber extends ObservableOnSubscriber<Boolean>
{
    final AnalysisMainLoveHelper helper;

    HuifuqiFlagSubscriber(AnalysisMainLoveHelper helper)
    {super();
        this.helper = helper;
    }

    @Override
    protected Boolean startOnNext()
    {
        return helper.isInHuifuqi();
    }
}
