/*
 * Copies each new wheel position into the dialog's package-private selectedIndex, which the OK
 * button later hands to the dialog's OK listener.
 */
package com.velnenex.menstrualcycle.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class LabelWheelChangeListener implements WheelView.OnWheelChangedListener {
    final LabelWheelDialog dialog;

    LabelWheelChangeListener(LabelWheelDialog labelWheelDialog) {
        this.dialog = labelWheelDialog;
    }

    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.dialog.selectedIndex = newValue;
    }
}
