/*
 * Maps the attached wheel's new index through the static HomeDateDialog.days array into
 * selectedDay. If that array is null or empty, the previous day is kept, and no other list is
 * touched.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Updates the selected day.
 */
class TertiaryWheelChangedListener implements WheelView.OnWheelChangedListener {
    final HomeDateDialog dialog;

    TertiaryWheelChangedListener(HomeDateDialog homedatedialog) {
        super();
        dialog = homedatedialog;
    }

    @Override
    public void onChanged(WheelView wheelview, int index, int newValue) {
        if (HomeDateDialog.days != null && HomeDateDialog.days.length > 0) {
            dialog.selectedDay = HomeDateDialog.days[newValue];
        }
    }
}
