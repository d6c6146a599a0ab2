package com.oblatia.framework.share.ui;

import android.content.DialogInterface;

/**
 * Cancelling the dialog also closes the hosting share activity.
 */
class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final TranscultShareActivity activity;

    FinishOnCancelListener(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
