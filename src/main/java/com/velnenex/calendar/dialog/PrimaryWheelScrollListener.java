/*
 * Passes the dialog's current getSelectedDate result to its resultListener's onScrollFinish.
 * resultListener is dereferenced directly, so the dialog must hold one before scrolling ends;
 * scroll start is ignored.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Reports the selected date once the first wheel stops scrolling.
 */
class PrimaryWheelScrollListener implements WheelView.OnWheelScrollListener {
    final HomeDateDialog dialog;

    PrimaryWheelScrollListener(HomeDateDialog homedatedialog) {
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
