/*
 * Cancel handler that forwards a dialog cancel to the WeightDialog listener's onCancel; with no
 * listener set, it does nothing.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class WeightCancelListener implements DialogInterface.OnCancelListener {
    final WeightDialog dialog;

    WeightCancelListener(WeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
