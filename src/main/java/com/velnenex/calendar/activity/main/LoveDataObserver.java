package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * Finishes a love-data load. Empty helper.records leads to showEmptyState, and otherwise refresh()
 * binds the counts and the score. initHelper then receives the love include view, plus a share
 * listener in any state except 0. The callback is called last with the result.
 */
class LoveDataObserver extends BaseRecordObserver<Object>
{
    final AnalysisMainBaseHelper.Callback callback;
    final AnalysisMainLoveHelper helper;

    LoveDataObserver(AnalysisMainLoveHelper helper, String rxKey, String key, AnalysisMainBaseHelper.Callback callback)
    {super(rxKey, key);
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onNext(Object result)
    {
        if (helper.records.size() == 0)
        {
            helper.showEmptyState();
        } else
        {
            helper.refresh();
        }
        helper.initHelper(helper.activity.findViewById(R.id.include_id_love), helper.state == 0 ? null : new LoveShareClickListener(this));
        callback.onResult(result);
    }
}
