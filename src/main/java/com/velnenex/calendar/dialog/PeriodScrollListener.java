package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Reports the selection to the dialog only once the left wheel stops scrolling, not on every step.
 */
class PeriodScrollListener implements WheelView.OnWheelScrollListener {
    final LactationSwitchDialog dialog;

    PeriodScrollListener(LactationSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingFinished(WheelView view) {
        dialog.onWheelSettled(dialog.selectedHour, dialog.selectedMinute);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
