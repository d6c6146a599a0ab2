/*
 * Minute-and-second picker for the right-side duration; it works like the left one but writes
 * rightText and rightCalendar.
 */
package com.velnenex.calendar.view.help;

import android.app.Activity;

import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.dialog.LactationSwitchDialog;

import java.util.Calendar;

class RightFeedDialog extends LactationSwitchDialog {
    final QinweiShoudongViewHelper helper;

    RightFeedDialog(QinweiShoudongViewHelper helper, Activity activity, int minute, int second, int type) {
        super(activity, minute, second, type);
        this.helper = helper;
    }

    @Override
    public void onWheelSettled(int secondOfTwoHours, int leftOrRight) {
    }

    @Override
    public void onConfirm(int minute, int second) {
        helper.rightText
                .setText(LactationController.formatTwoDigits(minute)
                        + "分"
                        + LactationController
                        .formatTwoDigits(second) + "秒");
        // Only MINUTE and SECOND change on the epoch-0 calendar from reset(). buildModel divides
        // its millis by 1000, so 02分15秒 yields 135 with a whole-hour zone offset. updateSaveButton
        // then re-evaluates the form.
        helper.rightCalendar.set(Calendar.MINUTE, minute);
        helper.rightCalendar.set(Calendar.SECOND, second);

        helper.updateSaveButton();
    }

    @Override
    public void onCancelled() {
    }
}
