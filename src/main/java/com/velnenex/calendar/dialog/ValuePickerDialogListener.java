/*
 * Keeps a HeightDialog's integerPart equal to the integerOptions entry at the wheel's new index;
 * unlike the weight listeners, it refreshes no title.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class ValuePickerDialogListener implements WheelView.OnWheelChangedListener {
    final HeightDialog dialog;

    ValuePickerDialogListener(HeightDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.dialog.integerPart = this.dialog.integerOptions[newValue];
    }
}
