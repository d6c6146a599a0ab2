/*
 * Dialog click listener whose OK opens LactationActivity with the current time in milliseconds,
 * read at the moment OK is pressed; cancel does nothing.
 */
package com.velnenex.calendar.view.help;

import android.app.Activity;

import com.velnenex.calendar.activity.LactationActivity;
import com.velnenex.period.base.view.DymAlertDialog;

import java.util.Calendar;

final class EnterLactationListener implements DymAlertDialog.onDialogClickListener {
    final Activity activity;

    EnterLactationListener(Activity activity) {
        this.activity = activity;
    }

    public void onOk() {
        LactationActivity.enterActivity(activity, Calendar.getInstance()
                .getTimeInMillis());
    }

    public void onCancle() {
    }
}
