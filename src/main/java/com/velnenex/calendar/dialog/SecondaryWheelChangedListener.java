/*
 * Maps the attached wheel's new index through the static HomeDateDialog.months array, keeping the
 * previous selectedMonth when that array is null or empty. It then calls setDays with the selected
 * year and month.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Updates the selected month and refreshes the days.
 */
class SecondaryWheelChangedListener implements WheelView.OnWheelChangedListener {
    final HomeDateDialog dialog;

    SecondaryWheelChangedListener(HomeDateDialog homedatedialog) {
        dialog = homedatedialog;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue) {
        if (HomeDateDialog.months != null && HomeDateDialog.months.length > 0) {
            dialog.selectedMonth = HomeDateDialog.months[newValue];
        }
        dialog.setDays(dialog.selectedYear, dialog.selectedMonth);
    }
}
