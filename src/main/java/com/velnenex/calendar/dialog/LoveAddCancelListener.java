/*
 * Routes every cancel of LoveAddDialog through dismissDialogEx, so its callback's onDismissed
 * fires just as it does for a button close.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class LoveAddCancelListener implements DialogInterface.OnCancelListener {
    final LoveAddDialog dialog;

    LoveAddCancelListener(LoveAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface di) {
        dialog.dismissDialogEx();
    }
}
