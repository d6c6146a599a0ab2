/*
 * Stores the hour for the picked wheel index by reading LoveFirstDialog.hourValues at that index,
 * so the field holds a value rather than a wheel position.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class LoveFirstHourListener implements WheelView.OnWheelChangedListener {
   final LoveFirstDialog dialog;

   LoveFirstHourListener(LoveFirstDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onChanged(WheelView view, int oldValue, int newValue) {
      int hour = LoveFirstDialog.hourValues[newValue];
      this.dialog.hour = hour;
   }
}
