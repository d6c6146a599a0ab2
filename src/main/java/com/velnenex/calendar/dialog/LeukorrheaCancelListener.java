/*
 * On any cancel of the dialog, sets hasChanged, which makes LeukorrheaDismissListener return
 * without calling onResult.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class LeukorrheaCancelListener implements DialogInterface.OnCancelListener {
    final LeukorrheaDialog dialog;

    LeukorrheaCancelListener(LeukorrheaDialog leukorrheaDialog) {
        dialog = leukorrheaDialog;
    }

    @Override
    public void onCancel(DialogInterface di) {
        dialog.hasChanged = true;
    }
}
