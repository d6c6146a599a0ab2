/*
 * When the dialog closes, reports the outcome through onResult unless a cancel has already set
 * hasChanged; hasSelection becomes the boolean, and the current type is passed unchanged.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class LeukorrheaDismissListener implements DialogInterface.OnDismissListener {
    final LeukorrheaDialog dialog;

    LeukorrheaDismissListener(LeukorrheaDialog leukorrheaDialog) {
        dialog = leukorrheaDialog;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        if (dialog.hasChanged) return ;

        if (dialog.hasSelection) {
            dialog.onResult(true, dialog.type);
        } else {
            dialog.onResult(false, dialog.type);
        }
    }
}
