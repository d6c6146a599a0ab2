/*
 * When a record update completes, posts a TypedResult with code 1003 carrying the record of the
 * LoveView's model at that moment, not at construction.
 */
package com.velnenex.calendar.util.panel;

import com.velnenex.calendar.event.TypedResult;

import org.greenrobot.eventbus.EventBus;

class LoveRecordCallback implements BasePanelView.Callback {
    final LoveView loveView;

    LoveRecordCallback(LoveView loveView) {

        this.loveView = loveView;
    }

    @Override
    public void onComplete() {
        EventBus.getDefault().post(new TypedResult(1003, loveView.mCalendarModel.record));

    }

}
