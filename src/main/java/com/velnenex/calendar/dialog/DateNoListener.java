/*
 * No button: clears bOk, then dismisses, so the date is reported as not confirmed.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class DateNoListener implements View.OnClickListener {
   final DateDialog dialog;

   DateNoListener(DateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.bOk = false;
      this.dialog.dismissDialogEx();
   }
}
