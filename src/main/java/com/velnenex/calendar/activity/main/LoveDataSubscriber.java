package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Loads the love records and builds the statistics array from them. Both are stored on the helper
 * before the array is emitted, so the observer reads them from the helper.
 */
class LoveDataSubscriber extends ObservableOnSubscriber<Object>
{
    final AnalysisMainLoveHelper helper;

    LoveDataSubscriber(AnalysisMainLoveHelper helper)
    {
        super();
        this.helper = helper;
    }

    @Override
    protected Object startOnNext()
    {
        helper.records = helper.loveManager.getLoveRecords();
        helper.statistics = helper.loveManager.buildAnalysisResult(helper.records);
        return helper.statistics;
    }
}
