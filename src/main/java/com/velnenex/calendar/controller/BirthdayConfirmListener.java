/*
 * Handles the two buttons of the prompt asking whether a picked date is the baby's birthday:
 * cancel goes to the dialog's listener, and OK hands the date to the controller's config-page
 * listener.
 */
package com.velnenex.calendar.controller;

import com.velnenex.period.base.view.DymAlertDialog;

import java.util.Calendar;

/**
 * 确认宝宝生日
 */
 class BirthdayConfirmListener implements DymAlertDialog.onDialogClickListener {
    final PregnancyDateCheckDialog dialog;
    final Calendar dateSelected;

    BirthdayConfirmListener(PregnancyDateCheckDialog pregnancyDateCheckDialog, Calendar calendar){
        this.dialog = pregnancyDateCheckDialog;
        this.dateSelected = calendar;
    }

    @Override
    public void onCancle() {

        if (dialog.listener != null) {
            dialog.listener.onCancle();
        }
    }

    @Override
    public void onOk() {
        // There is no null check here because PregnancyDateCheckDialog creates this listener only
        // in the branch where configPageListener was non-null.
        dialog.controller.configPageListener.onConfigDate(dateSelected);
    }
}
