/*
 * Dialog cancel handler, fired for example by the back key, that forwards to the pregnancy-check
 * listener's onCancle when one was given.
 */
package com.velnenex.calendar.controller;

import android.content.DialogInterface;

class PregnancyCancelListener implements DialogInterface.OnCancelListener {

    final ModeController controller;
    final ModeController.onCheckPregnancyListener listener;

    PregnancyCancelListener(ModeController controller, ModeController.onCheckPregnancyListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onCancle();
        }
    }
}
