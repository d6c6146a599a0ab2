/*
 * Adapts a ModeController date-select callback to an onCheckPregnancyListener. Start, success and
 * cancel map to onBegin, onOk and onCancle, each skipped when the listener is null. On a date
 * choice, the newly selected start and end go back to ModeController.applySelectedDates. They
 * travel with the start and end captured at construction, the activity, the position and the
 * listener.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;

import java.util.Calendar;

class DateSelectListenerWrapper implements ModeController.onDateSelectListener {

    final ModeController controller;
    final Activity activity;
    final int position;

    final Calendar startDate;
    final Calendar endDate;
    final ModeController.onCheckPregnancyListener listener;

    DateSelectListenerWrapper(ModeController controller, Activity activity, int position, Calendar startDate, Calendar endDate, ModeController.onCheckPregnancyListener listener) {
        this.controller = controller;
        this.activity = activity;
        this.position = position;
        this.startDate = startDate;
        this.endDate = endDate;
        this.listener = listener;
    }

    @Override
    public void onCancle() {
        if (this.listener != null) {
            this.listener.onCancle();
        }
    }

    @Override
    public void onDateSelected(Calendar selectedStart, Calendar selectedEnd) {
        this.controller.applySelectedDates(this.activity, this.position, selectedStart, selectedEnd, this.startDate, this.endDate, this.listener);
    }

    @Override
    public void onDateStart() {
        if (this.listener != null) {
            this.listener.onBegin();
        }
    }

    @Override
    public void onSuccess() {
        if (this.listener != null) {
            this.listener.onOk();
        }
    }
}
