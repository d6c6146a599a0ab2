package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Reacts only when a wheel stops scrolling, not on each intermediate step.
 */
class DateWheelScrollListener implements WheelView.OnWheelScrollListener {

    final DateDialog dialog;
    DateWheelScrollListener(DateDialog dateDialog) {
        dialog=dateDialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // setMonths runs before onScrollFinish, so the callback sees state after the month update.
        dialog. setMonths(DateDialog.access$100(dialog));
        dialog.onScrollFinish(DateDialog.access$100(dialog), DateDialog.access$200(dialog), DateDialog.access$300(dialog));
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
