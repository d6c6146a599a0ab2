/*
 * Time picker for the start time of a manual breastfeeding entry. The helper opens it with its
 * current hour and minute, and confirming writes the chosen time back into the helper's begin text
 * and calendar.
 */
package com.velnenex.calendar.view.help;

import android.app.Activity;

import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.dialog.LactationSwitchDialog;

import java.util.Calendar;

class BeginTimeDialog extends LactationSwitchDialog {
    final QinweiShoudongViewHelper helper;

    BeginTimeDialog(
            QinweiShoudongViewHelper helper,
            Activity activity,
            int hourOfDay,
            int minute,
            int type,
            boolean isRecentTime) {
        super(activity, hourOfDay, minute, type, isRecentTime);
        this.helper = helper;
    }

    @Override
    public void onWheelSettled(int hourOfDay, int minuteOfHour) {
    }

    @Override
    public void onConfirm(int hourOfDay, int minuteOfHour) {
        helper.beginTimeView.setText(LactationController
                .formatTwoDigits(hourOfDay)
                + ":"
                + LactationController.formatTwoDigits(minuteOfHour));
        // Only the hour and minute change, and the date stays as reset() left it. Seconds and
        // milliseconds are zeroed so the saved begin time falls on a whole minute, e.g.
        // 09:05:00.000.
        helper.beginCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        helper.beginCalendar.set(Calendar.MINUTE, minuteOfHour);
        helper.beginCalendar.set(Calendar.SECOND, 0);
        helper.beginCalendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void onCancelled() {
    }
}
