/*
 * Confirms deletion of the current pregnancy from a dialog. Cancel is forwarded to the listener.
 * OK looks up the pregnancy start date and deletes by it, showing a toast on the controller's
 * activity and notifying mode listeners only when deletion succeeds.
 */
package com.velnenex.calendar.controller;

import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;

import java.util.Calendar;

class PregnancyDeleteListener implements DymAlertDialog.onDialogClickListener {

    final ModeController controller;
    final ModeController.onCheckPregnancyListener listener;

    PregnancyDeleteListener(ModeController controller, ModeController.onCheckPregnancyListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onCancle() {
        if (this.listener != null) {
            this.listener.onCancle();
        }
    }

    @Override
    public void onOk() {
        Calendar pregnancyCalendar = CalendarController.getInstance().getModeManager().getPregnancyStartDate();
        // Without a start date nothing is deleted; the failure toast and onCancle end the flow
        // before onEnd can fire.
        if (pregnancyCalendar == null) {
            ToastHelper.show(this.controller.activity, "删除失败");
            if (this.listener != null) {
                this.listener.onCancle();
            }
            return;
        }
        boolean deleted = CalendarController.getInstance().getModeManager().deletePregnancy(pregnancyCalendar);
        if (deleted) {
            ToastHelper.show(this.controller.activity, "删除成功");
            this.controller.notifyModeChanged();
        }
        // onEnd fires after any deletion attempt, including one that returns false and shows no
        // toast.
        if (this.listener != null) {
            this.listener.onEnd();
        }
    }
}
