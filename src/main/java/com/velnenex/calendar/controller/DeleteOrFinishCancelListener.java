package com.velnenex.calendar.controller;

import android.content.DialogInterface;

/**
 * Closing the dialog without a button (back key / outside touch) cancels the pregnancy change.
 */
class DeleteOrFinishCancelListener implements DialogInterface.OnCancelListener {
    final ModeController controller;
    final ModeController.onUnCheckPregnancyListner listener;

    DeleteOrFinishCancelListener(ModeController controller, ModeController.onUnCheckPregnancyListner listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancle();
        }
    }
}
