/*
 * Stores the minute for the picked wheel index. The index is a position in minuteValues, not the
 * minute itself.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class ChouchouTimeSecondWheelListener implements WheelView.OnWheelChangedListener {
   final ChouchouTimeDialog dialog;

   ChouchouTimeSecondWheelListener(ChouchouTimeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onChanged(WheelView view, int oldValue, int newValue) {
      this.dialog.minute = ChouchouTimeDialog.minuteValues[newValue];
   }
}
