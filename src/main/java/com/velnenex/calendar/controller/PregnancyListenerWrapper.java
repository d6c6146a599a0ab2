/*
 * Wraps a caller's pregnancy-check listener so that the end of one step starts the pregnancy flow.
 * onBegin is swallowed, while cancel and OK are forwarded. onEnd first notifies the caller, then
 * calls startPregnancyFlow with the same activity, view and original listener, so callbacks from
 * the new flow reach the caller directly rather than this wrapper.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;
import android.widget.TextView;

class PregnancyListenerWrapper implements ModeController.onCheckPregnancyListener {

    final ModeController controller;
    final ModeController.onCheckPregnancyListener listener;
    final Activity activity;
    final TextView view;

    PregnancyListenerWrapper(ModeController controller, ModeController.onCheckPregnancyListener listener, Activity activity, TextView view) {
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
        if (this.listener != null) {
            this.listener.onCancle();
        }
    }

    @Override
    public void onEnd() {
        if (this.listener != null) {
            this.listener.onEnd();
        }
        this.controller.startPregnancyFlow(this.activity, this.view, this.listener);
    }

    @Override
    public void onOk() {
        if (this.listener != null) {
            this.listener.onOk();
        }
    }
}
