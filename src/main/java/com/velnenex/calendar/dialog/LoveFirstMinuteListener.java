/*
 * Stores the minute for the picked wheel index by reading LoveFirstDialog.minuteValues at that
 * index, so the field holds a value rather than a wheel position.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class LoveFirstMinuteListener implements WheelView.OnWheelChangedListener {
   final LoveFirstDialog dialog;

   LoveFirstMinuteListener(LoveFirstDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onChanged(WheelView view, int oldValue, int newValue) {
      int minute = LoveFirstDialog.minuteValues[newValue];
      this.dialog.minute = minute;
   }
}
