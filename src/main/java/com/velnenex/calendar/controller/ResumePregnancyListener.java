package com.velnenex.calendar.controller;

import android.app.Activity;
import android.widget.TextView;

/**
 * Used when the pregnancy date is edited again: forwards the callbacks, and after an "end"
 * (the old pregnancy was settled) reopens the picker with the text's date.
 */
class ResumePregnancyListener implements ModeController.onCheckPregnancyListener {
    final ModeController controller;
    final ModeController.onCheckPregnancyListener listener;
    final Activity activity;
    final TextView view;

    ResumePregnancyListener(ModeController controller, ModeController.onCheckPregnancyListener listener, Activity activity, TextView view) {
        this.controller = controller;
        this.listener = listener;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onCancle() {
        if (listener != null) {
            listener.onCancle();
        }
    }

    @Override
    public void onEnd() {
        if (listener != null) {
            listener.onEnd();
        }
        controller.resumeSelectedDate(activity, view, listener);
    }

    @Override
    public void onOk() {
        if (listener != null) {
            listener.onOk();
        }
    }
}
