/*
 * No button: clears ignoreChanges before dismissing, so the dismiss listener calls onTimeSelected
 * with false.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class ChouchouTimeNoListener implements View.OnClickListener {
   final ChouchouTimeDialog dialog;

   ChouchouTimeNoListener(ChouchouTimeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.ignoreChanges = false;
      this.dialog.dismissDialogEx();
   }
}
