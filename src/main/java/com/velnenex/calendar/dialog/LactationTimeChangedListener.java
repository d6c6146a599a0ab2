/*
 * Holds the owning dialog and the minute wheel it controls. It writes the hour picked on one wheel
 * back into the dialog's fields and rebuilds the minute options shown on the other wheel.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

import java.util.Calendar;

/**
 * Updates the selected hour and, when limited to the current time, trims the minute wheel.
 */
class LactationTimeChangedListener implements WheelView.OnWheelChangedListener {
    final LactationSwitchDialog dialog;
    final WheelView wheelView;

    LactationTimeChangedListener(LactationSwitchDialog switchdialog, WheelView wheelview) {
        dialog = switchdialog;
        wheelView = wheelview;
    }

    @Override
    public void onChanged(WheelView wheelview, int index, int newValue) {
        dialog.selectedHour = dialog.hourValues[newValue];
        if (dialog.type == 0 && dialog.limitToNow) {
            int i;
            // Hours earlier than the current hour allow all 60 minutes, while the current or a
            // later hour allows only up to the current minute: at 09:20, hour 9 yields 21 entries,
            // 00 to 20.
            if (dialog.selectedHour < Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                i = 60;
            } else {
                i = Calendar.getInstance().get(Calendar.MINUTE) + 1;
            }
            dialog.minuteLabels = new String[i];
            dialog.minuteValues = new int[i];
            for (int j = 0; j < dialog.minuteLabels.length; j++) {
                dialog.minuteLabels[j] = dialog.formatTwoDigits(j);
                dialog.minuteValues[j] = j;
            }

            // A selected minute past the end of the new list, for example 45, is pulled back to
            // the last entry, which is 20 in that example.
            if (dialog.selectedMinute >= dialog.minuteValues.length) {
                dialog.selectedMinute = dialog.minuteValues[dialog.minuteValues.length - 1];
                wheelView.setCurrentItem(dialog.minuteValues.length - 1);
            }
            wheelView.setAdapter(dialog.minuteLabels);
        }
    }
}
