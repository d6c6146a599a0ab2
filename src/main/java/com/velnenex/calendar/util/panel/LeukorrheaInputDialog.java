package com.velnenex.calendar.util.panel;

import android.app.Activity;

import com.velnenex.calendar.dialog.LeukorrheaDialog;

/**
 * The discharge dialog of the calendar panel: the chosen type is stored in the day's record and
 * the panel is filled again; closing it with nothing chosen stores 0 (a cancelled dialog reports
 * nothing).
 */
class LeukorrheaInputDialog extends LeukorrheaDialog {
    final LeukorrheaView view;

    LeukorrheaInputDialog(LeukorrheaView view, Activity activity, int type) {
        super(activity, type);
        this.view = view;
    }

    @Override
    public void onResult(boolean status, int value) {
        if (view.mCalendarModel == null || view.mCalendarModel.record == null) {
            return;
        }
        view.mCalendarModel.record.setmLeukorrhea(status ? value : 0);
        view.fillData();
        view.updateRecord();
    }
}
