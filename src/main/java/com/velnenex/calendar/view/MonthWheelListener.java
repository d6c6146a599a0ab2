/*
 * Wheel listener that copies the month at the new wheel index from HabitTimeChooseView's static
 * mMonths into the view's selectedMonth, doing nothing while that array is null or empty.
 */
package com.velnenex.calendar.view;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class MonthWheelListener implements WheelView.OnWheelChangedListener {

    private final HabitTimeChooseView timeChooseView;

    MonthWheelListener(HabitTimeChooseView habitTimeChooseView) {
        this.timeChooseView = habitTimeChooseView;
    }

    @Override
    public void chooseView(WheelView wheel, int oldValue, int newValue) {
        if (HabitTimeChooseView.mMonths != null && HabitTimeChooseView.mMonths.length > 0) {
            timeChooseView.selectedMonth = HabitTimeChooseView.mMonths[newValue];
        }
    }
}
