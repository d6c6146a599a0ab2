package com.velnenex.calendar.view;

import android.view.View;

import java.util.Calendar;

/**
 * 确定 of the sleep time picker: builds the chosen time (the day of the date wheel, where the
 * first of two days is the day before, then the hour and minute of their wheels) and hands it to
 * the listener; the picker closes when the listener takes it.
 */
class SureClickListener implements View.OnClickListener {
    final SleepingDialog dialog;

    SureClickListener(SleepingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Calendar result = (Calendar) dialog.selectedDate.clone();
        if (dialog.twoDays && dialog.dateWheel.getCurrentItem() == 0) {
            result.add(Calendar.DATE, -1);
        }
        result.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dialog.hourItems[dialog.hourWheel.getCurrentItem()]));
        result.set(Calendar.MINUTE, Integer.parseInt(dialog.minuteItems[dialog.minuteWheel.getCurrentItem()]));
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        if (dialog.listener == null || dialog.listener.onResultSelected(result)) {
            dialog.dismiss();
        }
    }
}
