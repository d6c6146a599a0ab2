/*
 * Yes button: sets bOk before dismissing, so the dismiss listener reports a confirmed date.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class DateYesListener implements View.OnClickListener {
   final DateDialog dialog;

   DateYesListener(DateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.bOk = true;
      this.dialog.dismissDialogEx();
   }
}
