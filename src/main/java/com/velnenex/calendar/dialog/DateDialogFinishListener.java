/*
 * When a watched wheel stops scrolling, reports the dialog's current year, month and day through
 * onScrollFinish; the start of a scroll is ignored.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class DateDialogFinishListener implements WheelView.OnWheelScrollListener {
    final DateDialog dialog;

    DateDialogFinishListener(DateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        dialog.onScrollFinish(dialog.sYear, dialog.sMonth, dialog.sDay);
    }
}
