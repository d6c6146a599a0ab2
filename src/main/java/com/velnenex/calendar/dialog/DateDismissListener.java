package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

/**
 * Every dismissal reports the selected values, whether or not they were confirmed.
 */
class DateDismissListener implements DialogInterface.OnDismissListener {
   final DateDialog dialog;

   DateDismissListener(DateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      // Both branches pass the same three values. Only the leading flag differs.
      if(DateDialog.access$000(this.dialog)) {
         DateDialog dateDialog = this.dialog;
         dateDialog.onSelectedResult(true, DateDialog.access$100(dateDialog), DateDialog.access$200(this.dialog),
               DateDialog.access$300(this.dialog));
      } else {
         DateDialog dateDialog = this.dialog;
         dateDialog.onSelectedResult(false, DateDialog.access$100(dateDialog), DateDialog.access$200(this.dialog),
               DateDialog.access$300(this.dialog));
      }

   }
}
