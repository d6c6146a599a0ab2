/*
 * Keeps the dialog's type in step with the wheel: the new wheel position indexes the static values
 * table, so position n yields values[n]. Each change is logged under the dialog's tag.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.sdk.core.LogUtils;

class LeukorrheaWheelChangeListener implements WheelView.OnWheelChangedListener {
    final LeukorrheaDialog dialog;

    LeukorrheaWheelChangeListener(LeukorrheaDialog leukorrheaDialog) {
        dialog = leukorrheaDialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.type = LeukorrheaDialog.values[newValue];

        LogUtils.logInfoFormatted(LeukorrheaDialog.TAG, "----->mResult:" + dialog.type
                + "---->newValue:" + newValue);
    }
}
