/*
 * Wheel dialog that sets the start time on PingweiFragment. Confirming updates both the visible
 * label and the fragment's calendar, while cancelling or settling the wheel does nothing.
 */
package com.velnenex.calendar.fragment;

import android.app.Activity;

import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.dialog.LactationSwitchDialog;

import java.util.Calendar;

class PingweiBeginTimeDialog extends LactationSwitchDialog {

    final PingweiFragment pingweiFragment;

    PingweiBeginTimeDialog(PingweiFragment pingweiFragment, Activity context, int hourIndex, int minuteIndex, int hourNum, boolean showText) {
        super(context, hourIndex, minuteIndex, hourNum, showText);
        this.pingweiFragment = pingweiFragment;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onWheelSettled(int selectedHour, int selectedMinute) {
    }

    @Override
    public void onConfirm(int hour, int minute) {
        pingweiFragment.tvBeginTime.setText(LactationController.formatTwoDigits(hour) + ":" + LactationController.formatTwoDigits(minute));
        // Only the hour-of-day and minute fields change, so the calendar keeps its date and
        // seconds. The label joins the two-digit-formatted hour and minute with a colon.
        pingweiFragment.calendar.set(Calendar.HOUR_OF_DAY, hour);
        pingweiFragment.calendar.set(Calendar.MINUTE, minute);
    }
}
