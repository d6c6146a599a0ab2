/*
 * Handles the two buttons of the dialog that records the baby-out event for the view's date.
 * Cancel only turns the view's switch back off. OK asks the view's pregnancy manager to record the
 * event from the model's start to the view's date. On success it turns the switch on and, outside
 * period mode, switches the app to mode 3 and resets reminders before the view refreshes.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;

class BabyOutDialogListener implements  DymAlertDialog.onDialogClickListener {
    final BabyOutView view;
    final PregnancyModel model;
    BabyOutDialogListener(BabyOutView v, PregnancyModel m) {
        this.view = v;
        this.model = m;
    }

    @Override
    public void onCancle() {
        // Cancel records nothing, so the switch is returned to unchecked to match the stored
        // state.
        view.switchButton.setCheck(false, false, false);
    }

    @Override
    public void onOk() {
        boolean result = view.pregnancyManager.markBabyOut(model.getCalendarStart(), view.mCalendar);
        if (result) {
            ToastHelper.show(view.mActivity, "操作成功");
            view.switchButton.setCheck(true, false, false);
            boolean isPeriodModle = view.pregnancyManager.isPeriodMode();
            // Only when the manager reports it is not in period mode are the mode switch and the
            // reminder reset from the view's date done; updateModeState runs after either way.
            if (!isPeriodModle) {
                LogUtils.logInfoFormatted("SyApplication", "onYesBabyOut resetApplicationMode");
                view.modeController.switchMode(3);
                CalendarController.getInstance().getReminderManager().resetFrom(view.mCalendar);
            }

            view.updateModeState();
        } else {
            // On failure only a toast is shown and the switch is not changed here.
            ToastHelper.show(view.mActivity, "操作失败");
        }
    }
}
