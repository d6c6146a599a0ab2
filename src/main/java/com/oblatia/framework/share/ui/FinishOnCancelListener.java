package com.oblatia.framework.share.ui;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, or closing it (取消) before a type is chosen, also closes the hosting
 * share activity.
 */
class FinishOnCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    final TranscultShareActivity activity;

    FinishOnCancelListener(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.shareTypeChosen) {
            activity.finish();
        }
    }
}
