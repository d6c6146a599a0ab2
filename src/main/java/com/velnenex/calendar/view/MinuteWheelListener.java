package com.velnenex.calendar.view;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * The minute wheel of the sleep picker: the value is read when the choice is confirmed
 * (SureClickListener), so a turn needs nothing more than keeping the wheel in its range.
 */
class MinuteWheelListener implements WheelView.OnWheelChangedListener {
    final SleepingDialog dialog;

    MinuteWheelListener(SleepingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String[] items = wheel == dialog.hourWheel ? dialog.hourItems : dialog.minuteItems;
        if (items != null && newValue >= items.length) {
            wheel.setCurrentItem(items.length - 1);
        }
    }
}
