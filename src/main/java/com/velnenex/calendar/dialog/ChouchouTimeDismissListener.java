/*
 * On dismiss, passes the dialog's ignoreChanges flag with the current hour and minute to
 * onTimeSelected. The two branches differ only in that boolean, which is true after the yes button
 * and false after the no button.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class ChouchouTimeDismissListener implements DialogInterface.OnDismissListener {
   final ChouchouTimeDialog dialog;

   ChouchouTimeDismissListener(ChouchouTimeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      if(this.dialog.ignoreChanges) {
         ChouchouTimeDialog timeDialog = this.dialog;
         timeDialog.onTimeSelected(true, timeDialog.hour, this.dialog.minute);
      } else {
         ChouchouTimeDialog timeDialog = this.dialog;
         timeDialog.onTimeSelected(false, timeDialog.hour, this.dialog.minute);
      }

   }
}
