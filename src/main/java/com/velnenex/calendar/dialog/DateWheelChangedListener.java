/*
 * Copies the month picked on a wheel into the dialog's sMonth by looking up the wheel's new index
 * in DateDialog.mMonths.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class DateWheelChangedListener implements WheelView.OnWheelChangedListener {

    final DateDialog dialog;
    DateWheelChangedListener(DateDialog dateDialog) {
        dialog=dateDialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is used directly as an index, so it must fall within the bounds of mMonths.
        dialog.sMonth = DateDialog.mMonths[newValue];
    }
}
