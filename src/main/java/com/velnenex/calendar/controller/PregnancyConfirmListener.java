/*
 * Handles the confirm prompt for new pregnancy dates. OK stores a pregnancy from startDate to
 * selectedDate, syncing first when the controller's needSync flag is set. Cancel hands the two
 * fallback calendars back to the listener.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;

import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.period.base.view.DymAlertDialog;

import java.util.Calendar;

 class PregnancyConfirmListener implements DymAlertDialog.onDialogClickListener {

    final ModeController controller;
    final Activity activity;
    final Calendar startDate;
    final Calendar selectedDate;
    final ModeController.onDateSelectListener listener;

    PregnancyConfirmListener(ModeController controller, Activity activity,Calendar startDate, Calendar selectedDate, ModeController.onDateSelectListener listener,
							Calendar firstCalendar, Calendar secondCalendar){
        this.controller = controller;
        this.activity = activity;
        this.startDate = startDate;
        this.selectedDate = selectedDate;
        this.listener = listener;
        this.firstCalendar = firstCalendar;
        this.secondCalendar = secondCalendar;
    }

    final Calendar firstCalendar;
    final Calendar secondCalendar;

    @Override
    public void onCancle() {
        if (listener != null) {
            // Cancel reports firstCalendar and secondCalendar through onDateSelected rather than
            // through onCancle.
            listener.onDateSelected(firstCalendar, secondCalendar);
        }
    }

    @Override
    public void onOk() {
        // 需要同步时先同步
        if(controller.needSync){
            // Before the sync, the pregnancy list of the shared CalendarController's mode manager
            // is cleared; the controller passed in supplies only the needSync flag.
            CalendarController.getInstance().getModeManager().clearPregnancyList();
            SyncManager.getInstance(activity.getApplicationContext())
                    .sync();
        }
        // Runs whether or not a sync happened, and onSuccess follows only after this add returns.
        CalendarController.getInstance().getModeManager().addPregnancyWithDates(startDate, selectedDate);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
