package com.velnenex.calendar.controller;

import android.app.Activity;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * "删除孕期" (ok) deletes the current pregnancy; "完成孕期" (the other button) asks for the day it
 * ended.
 */
class DeleteOrFinishClickListener implements DymAlertDialog.onDialogClickListener {
    final ModeController controller;
    final Activity activity;
    final ModeController.onUnCheckPregnancyListner listener;

    DeleteOrFinishClickListener(ModeController controller, Activity activity, ModeController.onUnCheckPregnancyListner listener) {
        this.controller = controller;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onOk() {
        controller.deletePregnancy(activity, listener);
    }

    @Override
    public void onCancle() {
        controller.showEndDateDialog(activity, listener);
    }
}
