/*
 * Maps the attached wheel's new index through the static HomeDateDialog.years array. If that array
 * is null or empty, the previous selectedYear is kept, but setMonths and setDays are still called
 * with it.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Updates the selected year and refreshes the months and days.
 */
class PrimaryWheelChangedListener implements WheelView.OnWheelChangedListener {
    final HomeDateDialog dialog;

    PrimaryWheelChangedListener(HomeDateDialog homedatedialog) {
        dialog = homedatedialog;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue) {
        if (HomeDateDialog.years != null && HomeDateDialog.years.length > 0) {
            dialog.selectedYear = HomeDateDialog.years[newValue];
        }
        dialog.setMonths(dialog.selectedYear);
        dialog.setDays(dialog.selectedYear, dialog.selectedMonth);
    }
}
