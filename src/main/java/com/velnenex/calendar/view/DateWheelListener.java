package com.velnenex.calendar.view;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * A new day on the date wheel of the sleep picker refills the hours (the day before offers only
 * the afternoon and evening).
 */
class DateWheelListener implements WheelView.OnWheelChangedListener {
    final SleepingDialog dialog;

    DateWheelListener(SleepingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.onDateChanged();
    }
}
