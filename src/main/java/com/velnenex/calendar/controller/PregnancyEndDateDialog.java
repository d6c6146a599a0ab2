package com.velnenex.calendar.controller;

import android.app.Activity;

import com.velnenex.calendar.dialog.DateDialog;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.period.base.toast.ToastHelper;

import java.util.Calendar;

/**
 * Asks for the day the current pregnancy ended ("完成孕期"). The day must lie between the
 * pregnancy start and today; the pregnancy is then closed on that day (baby born) and the
 * listener hears onComplete.
 */
class PregnancyEndDateDialog extends DateDialog {
    final ModeController controller;
    final Activity activity;
    final Calendar pregnancyStart;
    final ModeController.onUnCheckPregnancyListner listener;

    PregnancyEndDateDialog(ModeController controller, Activity context, int year, int month, int day, String title,
                           Activity activity, Calendar pregnancyStart, ModeController.onUnCheckPregnancyListner listener) {
        super(context, year, month, day, title);
        this.controller = controller;
        this.activity = activity;
        this.pregnancyStart = pregnancyStart;
        this.listener = listener;
    }

    @Override
    public void onScrollFinish(int year, int month, int day) {
    }

    @Override
    public void onSelectedResult(boolean success, int year, int month, int day) {
        if (!success) {
            if (listener != null) {
                listener.onCancle();
            }
            return;
        }
        Calendar end = Calendar.getInstance();
        end.set(year, month - 1, day, 0, 0, 0);
        end.set(Calendar.MILLISECOND, 0);
        if (CalendarHelper.getDayDifference(pregnancyStart, end) < 0
                || CalendarHelper.getDayDifference(end, Calendar.getInstance()) < 0) {
            ToastHelper.showToast(activity, "孕期结束日需在孕期开始日和今天之间");
            if (listener != null) {
                listener.onCancle();
            }
            return;
        }
        boolean ok = CalendarController.getInstance().getPregnancyManager()
                .updatePregnancyByStart(pregnancyStart, end, true, false);
        if (!ok) {
            ToastHelper.showToast(activity, "关闭失败");
            if (listener != null) {
                listener.onCancle();
            }
            return;
        }
        CalendarController.getInstance().setNeedRefresh(true);
        if (listener != null) {
            listener.onComplete();
        }
    }
}
