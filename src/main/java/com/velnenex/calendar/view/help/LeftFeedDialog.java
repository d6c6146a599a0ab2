/*
 * Minute-and-second picker for the left-side feeding duration. Confirming shows the value as
 * "mm分ss秒" and stores it in the helper's leftCalendar, which buildModel later converts to seconds.
 */
package com.velnenex.calendar.view.help;

import android.app.Activity;

import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.dialog.LactationSwitchDialog;

import java.util.Calendar;

class LeftFeedDialog extends LactationSwitchDialog {
    final QinweiShoudongViewHelper helper;

    LeftFeedDialog(QinweiShoudongViewHelper helper, Activity activity, int minute,
                   int second, int type) {
        super(activity, minute, second, type);
        this.helper = helper;
    }

    @Override
    public void onWheelSettled(int secondOfTwoHours, int leftOrRight) {
    }

    @Override
    public void onConfirm(int minute, int second) {
        helper.leftText.setText(LactationController
                .formatTwoDigits(minute)
                + "分"
                + LactationController.formatTwoDigits(second) + "秒");
        // Only MINUTE and SECOND are set, on the calendar that reset() started at epoch 0.
        // updateSaveButton then re-checks the form, because a duration is one of the two things it
        // requires.
        helper.leftCalendar.set(Calendar.MINUTE, minute);
        helper.leftCalendar.set(Calendar.SECOND, second);
        helper.updateSaveButton();
    }

    @Override
    public void onCancelled() {
    }
}
