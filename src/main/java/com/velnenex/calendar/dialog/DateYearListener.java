/*
 * Maps the year wheel's index to a year through DateDialog.mYears and stores it as the selected
 * year.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class DateYearListener implements WheelView.OnWheelChangedListener {
   final DateDialog dialog;

   DateYearListener(DateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onChanged(WheelView view, int oldValue, int newValue) {
      this.dialog.sYear = DateDialog.mYears[newValue];
   }
}
