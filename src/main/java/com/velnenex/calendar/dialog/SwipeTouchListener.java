package com.velnenex.calendar.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Decides on each touch whether the list or its parent handles the gesture.
 */
class SwipeTouchListener implements View.OnTouchListener {
   final LoveRecordDialog dialog;

   SwipeTouchListener(LoveRecordDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // Parents may intercept only while the list is at its top and not swiping.
      if(!this.dialog.listView.canScrollVertically(-1) && !this.dialog.listView.isHasMove() && !this.dialog.listView.isDeleteShownStart()) {
         this.dialog.listView.requestDisallowInterceptTouchEvent(false);
      } else {
         this.dialog.listView.requestDisallowInterceptTouchEvent(true);
      }

      // Returning false leaves the event to the list's own handling.
      return false;
   }
}
