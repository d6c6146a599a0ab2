/*
 * Turns a bottom sheet swiped into the hidden state into a cancel of the record dialog, so cancel
 * listeners run as they would for a back press. Slide progress is ignored.
 */
package com.velnenex.calendar.dialog;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class SwipeBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
   final LoveRecordDialog dialog;

   SwipeBottomSheetCallback(LoveRecordDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onSlide(@NonNull View bottomSheet, float slideOffset) {
   }

   @Override
   public void onStateChanged(@NonNull View bottomSheet, int newState) {
      if(newState == BottomSheetBehavior.STATE_HIDDEN) {
         this.dialog.cancel();
      }

   }
}
