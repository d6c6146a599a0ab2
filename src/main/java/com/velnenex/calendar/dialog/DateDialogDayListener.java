/*
 * Keeps a DateDialog's sDay in step with its day wheel, using the wheel's new index to pick from
 * the static DateDialog.mDays table.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class DateDialogDayListener implements WheelView.OnWheelChangedListener
{
    final DateDialog dialog;

    DateDialogDayListener(DateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.sDay = DateDialog.mDays[newValue];
    }
}
