/*
 * Scroll listener for a WheelView that keeps the HabitTimeChooseView it was built with and does
 * nothing when scrolling starts or finishes.
 */
package com.velnenex.calendar.view;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class HabitTimeWheelScrollListener implements WheelView.OnWheelScrollListener {
    final HabitTimeChooseView chooseView;

    HabitTimeWheelScrollListener(HabitTimeChooseView ttcv) {
        chooseView = ttcv;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
    }
}
