/*
 * Reacts to the second wheel of a LactationSwitchDialog by copying the picked value into the
 * dialog's selectedMinute, and in minute-second mode turns a zero total duration into one second.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class CircleChangedListener implements WheelView.OnWheelChangedListener {
    final LactationSwitchDialog dialog;
    final WheelView view;

    CircleChangedListener(LactationSwitchDialog dialog, WheelView view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onChanged(WheelView view, int oldIndex, int newIndex) {
        dialog.selectedMinute = dialog.minuteValues[newIndex];
        // A duration of 0 minutes 0 seconds is not allowed
        if (dialog.type == LactationSwitchDialog.TYPE_MINUTE_SECOND
                && dialog.selectedHour == 0
                && dialog.selectedMinute == 0) {
            dialog.selectedMinute = 1;
            // Moves the wheel itself to the position of 1 so that what is shown matches the
            // corrected value.
            this.view.setCurrentItem(dialog.getCurrentPosition(dialog.selectedMinute, dialog.minuteValues));
        }
    }
}
