/*
 * Closes the time dialog without touching its confirm flag, so the dismiss listener reports
 * whatever flag is already set.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class ChouchouTimeCancelListener implements View.OnClickListener {
   final ChouchouTimeDialog dialog;

   ChouchouTimeCancelListener(ChouchouTimeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismissDialogEx();
   }
}
