/*
 * Takes the weight chosen in the decimal picker dialog, stores it on the growth activity, and
 * shows it in the weight item and the weight text.
 */
package com.velnenex.calendar.activity;

import android.content.DialogInterface;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DecimalPickerDialog;

/**
 * 体重确认点击
 */
class GrowthWeightPickListener implements DialogInterface.OnClickListener {
    final GrowthActivity activity;
    final DecimalPickerDialog picker;

    GrowthWeightPickListener(GrowthActivity activity, DecimalPickerDialog decimalPickerDialog) {
        this.activity = activity;
        this.picker = decimalPickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String left = picker.getIntegerPart();
        String middle = picker.getDecimalPart();
        // Joins integer and decimal parts with a dot, so 3 and 4 become "3.4". The stored value
        // has no unit, and kg is added only for display.
        activity.weightValue = left + "." + middle;
        activity.weightItem.setValue(activity.weightValue + "kg");
        activity.weightText.setText(left + "." + middle + "kg");
    }
}
