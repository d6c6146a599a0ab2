/*
 * When scrolling stops, the dialog's getSelectedDate result goes to resultListener.onScrollFinish,
 * so resultListener must be set by then. Scroll start does nothing here.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Reports the selected date once the second wheel stops scrolling.
 */
class SecondaryWheelScrollListener implements WheelView.OnWheelScrollListener {
    final HomeDateDialog dialog;

    SecondaryWheelScrollListener(HomeDateDialog homedatedialog) {
        super();
        dialog = homedatedialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
        dialog.resultListener.onScrollFinish(dialog.getSelectedDate());
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
    }
}
