/*
 * Takes the height chosen in the decimal picker dialog, stores it on the growth activity, and
 * shows it in both the height item and the height text.
 */
package com.velnenex.calendar.activity;

import android.content.DialogInterface;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DecimalPickerDialog;

/**
 * 身高选择点击事件
 */
class GrowthHeightPickListener implements DialogInterface.OnClickListener {
    final GrowthActivity activity;
    final DecimalPickerDialog picker;

    GrowthHeightPickListener(GrowthActivity activity, DecimalPickerDialog decimalPickerDialog) {
        this.activity = activity;
        this.picker = decimalPickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String left = picker.getIntegerPart();
        String middle = picker.getDecimalPart();
        // Joins the picker's two parts with a dot, so 52 and 5 become "52.5". The value is stored
        // without a unit, and cm is appended only for display.
        activity.heightValue = left + "." + middle;
        activity.heightItem.setValue(activity.heightValue + "cm");
        activity.heightText.setText(left + "." + middle + "cm");
    }
}
