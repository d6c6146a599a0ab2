/*
 * Stores the minute for the picked wheel index by reading LoveAddDialog.minuteValues at that
 * index, so the field holds a value rather than a wheel position.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class LoveAddMinuteListener implements WheelView.OnWheelChangedListener {
   final LoveAddDialog dialog;

   LoveAddMinuteListener(LoveAddDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onChanged(WheelView view, int oldValue, int newValue) {
      int minute = LoveAddDialog.minuteValues[newValue];
      this.dialog.minute = minute;
   }
}
