/*
 * Yes button: sets ignoreChanges to true before dismissing, so the dismiss listener calls
 * onTimeSelected with true.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class ChouchouTimeYesListener implements View.OnClickListener {
   final ChouchouTimeDialog dialog;

   ChouchouTimeYesListener(ChouchouTimeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      boolean confirmed = true;
      this.dialog.ignoreChanges = confirmed;
      this.dialog.dismissDialogEx();
   }
}
