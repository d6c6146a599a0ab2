/*
 * When a TempDialog is cancelled, for example by back or an outside touch, its selectListener is
 * told to reset, if one is set.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class TempDialogCancelListener implements DialogInterface.OnCancelListener
{
    final TempDialog dialog;

    TempDialogCancelListener(TempDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.selectListener != null)
        {
            this.dialog.selectListener.onReset();
        }
    }
}
