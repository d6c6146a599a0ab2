/*
 * On dismiss, passes bOk and the selected year, month and day to onSelectedResult. bOk is true
 * after the yes button and false after the no button, and the two branches differ only in that
 * flag.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class DateDismissListener implements DialogInterface.OnDismissListener {
   final DateDialog dialog;

   DateDismissListener(DateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      if(this.dialog.bOk) {
         DateDialog dateDialog = this.dialog;
         dateDialog.onSelectedResult(true, dateDialog.sYear, this.dialog.sMonth,
               this.dialog.sDay);
      } else {
         DateDialog dateDialog = this.dialog;
         dateDialog.onSelectedResult(false, dateDialog.sYear, this.dialog.sMonth,
               this.dialog.sDay);
      }

   }
}
