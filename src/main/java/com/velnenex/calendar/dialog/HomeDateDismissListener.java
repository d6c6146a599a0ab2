/*
 * Dismiss handler that reports the outcome. When the confirmed flag is set, it passes true and the
 * dialog's selected calendar to resultListener; otherwise it passes false and null. resultListener
 * is called without a null check, so it must be set before the dialog is dismissed.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

import java.util.Calendar;

class HomeDateDismissListener implements DialogInterface.OnDismissListener {
    final HomeDateDialog dialog;

    HomeDateDismissListener(HomeDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.isConfirmed) {
            Calendar calendar = dialog.getSelectedCalendar();
            dialog.resultListener.onSelectedResult(true, calendar);
            return;
        }
        dialog.resultListener.onSelectedResult(false, null);
    }
}
