/*
 * Wheel change listener that copies the decimal label at the new position into the dialog's
 * decimalPart; for example, scrolling to index 3 stores "3".
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class HeightWheelListener implements WheelView.OnWheelChangedListener {
    final HeightDialog dialog;

    HeightWheelListener(HeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        dialog.decimalPart = dialog.decimalOptions[newValue];
    }
}
