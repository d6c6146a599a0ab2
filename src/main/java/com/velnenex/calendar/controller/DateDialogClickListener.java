/*
 * Dialog button handler: cancel is forwarded to the parent dialog's listener when one is set, and
 * OK passes the stored date to the config page listener of the parent's controller.
 */
package com.velnenex.calendar.controller;

import com.velnenex.period.base.view.DymAlertDialog;

import java.util.Calendar;

class DateDialogClickListener implements DymAlertDialog.onDialogClickListener {

    final PregnancyDateDialog parent;
    final Calendar date;

    DateDialogClickListener(PregnancyDateDialog parent, Calendar date) {
        this.parent = parent;
        this.date = date;
    }

    @Override
    public void onCancle() {
        if (this.parent.listener != null) {
            this.parent.listener.onCancle();
        }
    }

    @Override
    public void onOk() {
        this.parent.controller.configPageListener.onConfigDate(this.date);
    }
}
