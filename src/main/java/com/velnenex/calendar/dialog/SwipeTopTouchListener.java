/*
 * Collapses the record dialog's bottom sheet when a touch ends with the sheet's top at or above
 * the threshold. Moves refresh the sheet's on-screen rect, which is shared through tempRect.
 */
package com.velnenex.calendar.dialog;

import android.support.design.widget.BottomSheetBehavior;
import android.view.MotionEvent;
import android.view.View;

class SwipeTopTouchListener implements View.OnTouchListener {
   final LoveRecordDialog dialog;
   final int threshold;

   SwipeTopTouchListener(LoveRecordDialog dialog, int threshold) {
      this.dialog = dialog;
      this.threshold = threshold;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      // ACTION_UP reads tempRect as the last ACTION_MOVE left it, so a tap with no movement uses
      // the rect from an earlier gesture.
      case MotionEvent.ACTION_UP:
         // collapse the sheet once it was dragged near the top
         if(this.dialog.tempRect.top <= this.threshold && this.dialog.sheetBehavior != null) {
            this.dialog.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
         }
         break;
      case MotionEvent.ACTION_MOVE:
         // track where the sheet currently is
         this.dialog.sheetContainer.getGlobalVisibleRect(this.dialog.tempRect);
      }

      // Returning false leaves the event to the view's own handling.
      return false;
   }
}
