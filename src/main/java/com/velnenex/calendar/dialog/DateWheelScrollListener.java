/*
 * When a wheel stops scrolling, calls the dialog's setMonths with the current sYear, then reports
 * sYear, sMonth and sDay through onScrollFinish.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class DateWheelScrollListener implements WheelView.OnWheelScrollListener {

    final DateDialog dialog;
    DateWheelScrollListener(DateDialog dateDialog) {
        dialog=dateDialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // This runs before onScrollFinish, so the month setup for the current year is done before
        // the values are reported.
        dialog. setMonths(dialog.sYear);
        dialog.onScrollFinish(dialog.sYear, dialog.sMonth, dialog.sDay);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
