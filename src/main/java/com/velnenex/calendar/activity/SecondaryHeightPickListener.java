/*
 * Takes the second height chosen in the decimal picker dialog, stores it on the growth activity,
 * and shows it in the second height item and text.
 */
package com.velnenex.calendar.activity;

import android.content.DialogInterface;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DecimalPickerDialog;

/**
 * 选择点击事件，单位cm
 */
class SecondaryHeightPickListener implements DialogInterface.OnClickListener {
    final GrowthActivity activity;
    final DecimalPickerDialog picker;

    SecondaryHeightPickListener(GrowthActivity activity, DecimalPickerDialog decimalPickerDialog) {
        this.activity = activity;
        this.picker = decimalPickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String left = picker.getIntegerPart();
        String middle = picker.getDecimalPart();
        // Joins the picker's parts with a dot, so 48 and 0 become "48.0". The value is stored
        // without a unit, and cm is added for display only.
        activity.secondHeightValue = left + "." + middle;
        activity.secondHeightItem.setValue(activity.secondHeightValue + "cm");
        activity.secondHeightText.setText(left + "." + middle + "cm");
    }
}
