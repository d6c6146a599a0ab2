/*
 * Stores the hour for the picked wheel index by reading LoveAddDialog.hourValues at that index, so
 * the field holds a value rather than a wheel position.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class LoveAddHourListener implements WheelView.OnWheelChangedListener {
   final LoveAddDialog dialog;

   LoveAddHourListener(LoveAddDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onChanged(WheelView view, int oldValue, int newValue) {
      int hour = LoveAddDialog.hourValues[newValue];
      this.dialog.hour = hour;
   }
}
