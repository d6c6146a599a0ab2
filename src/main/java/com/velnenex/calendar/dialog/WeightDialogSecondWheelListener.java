/*
 * Stores the decimalValues entry at the wheel's new index as the WeightDialog's decimalChoice,
 * then calls showTitle, which so runs only after decimalChoice already holds the new value.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class WeightDialogSecondWheelListener implements WheelView.OnWheelChangedListener {
    final WeightDialog dialog;

    WeightDialogSecondWheelListener(WeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.dialog.decimalChoice = this.dialog.decimalValues[newValue];
        this.dialog.showTitle();
    }

}
