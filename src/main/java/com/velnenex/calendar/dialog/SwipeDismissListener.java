/*
 * Posts the love event whenever the record dialog is dismissed, in addition to the post made after
 * each delete.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class SwipeDismissListener implements DialogInterface.OnDismissListener {
   final LoveRecordDialog dialog;

   SwipeDismissListener(LoveRecordDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      this.dialog.postLoveEvent();
   }
}
