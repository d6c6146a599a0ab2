/*
 * Stores the weightValues entry at the wheel's new index as the WeightDialog's weightChoice, and
 * only then calls showTitle, so the title refresh follows the field change.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class WeightDialogWheelListener implements WheelView.OnWheelChangedListener
{
    final WeightDialog dialog;

    WeightDialogWheelListener(WeightDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.dialog.weightChoice = this.dialog.weightValues[newValue];
        this.dialog.showTitle();
    }
}
