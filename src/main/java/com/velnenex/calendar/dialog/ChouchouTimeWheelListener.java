/*
 * On hour-wheel moves, the minute wheel shows minuteLabelsAlt only when isNow is false and the new
 * index equals currentHour, and minuteLabels otherwise. The hour is then stored as hourValues at
 * that index. Swapping the labels does not reset the minute field.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class ChouchouTimeWheelListener implements WheelView.OnWheelChangedListener {
   final ChouchouTimeDialog dialog;
   final WheelView wheelView;

   ChouchouTimeWheelListener(ChouchouTimeDialog dialog, WheelView wheelView) {
      this.dialog = dialog;
      this.wheelView = wheelView;
   }

   @Override
   public void onChanged(WheelView view, int oldValue, int newValue) {
      if(!this.dialog.isNow && newValue == this.dialog.currentHour) {
         this.wheelView.setAdapter(ChouchouTimeDialog.minuteLabelsAlt);
      } else {
         this.wheelView.setAdapter(ChouchouTimeDialog.minuteLabels);
      }

      this.dialog.hour = ChouchouTimeDialog.hourValues[newValue];
   }
}
