/*
 * Cancels the record dialog on a click only when its cancelable field is set, it is showing, and
 * cancel-on-touch-outside is enabled.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class SwipeCancelClickListener implements View.OnClickListener {
   final LoveRecordDialog dialog;

   SwipeCancelClickListener(LoveRecordDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(this.dialog.cancelable && this.dialog.isShowing() && this.dialog.isCancelOnTouchOutside()) {
         this.dialog.cancel();
      }

   }
}
