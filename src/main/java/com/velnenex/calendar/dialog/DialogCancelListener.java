/*
 * Passes the Android cancel event of the dialog window on to LactationSwitchDialog's abstract
 * onCancelled callback.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LactationSwitchDialog dialog;

    DialogCancelListener(LactationSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.onCancelled();
    }
}
