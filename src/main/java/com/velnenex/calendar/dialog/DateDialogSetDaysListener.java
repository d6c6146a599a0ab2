/*
 * When a watched wheel stops, calls setDays with the current year and month, and only then reports
 * year, month and day, so the report follows any change setDays makes.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class DateDialogSetDaysListener implements WheelView.OnWheelScrollListener {
    final DateDialog dialog;

    DateDialogSetDaysListener(DateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        dialog.setDays(dialog.sYear, dialog.sMonth);
        dialog.onScrollFinish(dialog.sYear, dialog.sMonth, dialog.sDay);
    }
}
