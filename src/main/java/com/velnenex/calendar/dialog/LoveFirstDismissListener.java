/*
 * Runs when the dialog is cancelled, for example by back or by a touch outside, and routes the
 * close through dismissDialogEx.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class LoveFirstDismissListener implements DialogInterface.OnCancelListener {
   final LoveFirstDialog dialog;

   LoveFirstDismissListener(LoveFirstDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
      this.dialog.dismissDialogEx();
   }
}
