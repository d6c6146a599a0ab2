/*
 * Cancel button: closes the first-record dialog through dismissDialogEx.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class LoveFirstCancelListener implements View.OnClickListener {
   final LoveFirstDialog dialog;

   LoveFirstCancelListener(LoveFirstDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismissDialogEx();
   }
}
