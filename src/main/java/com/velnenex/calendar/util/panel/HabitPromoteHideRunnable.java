/*
 * Ends one display cycle: hides the container, marks the next show as a first show, then runs
 * hideHabitView cleanup.
 */
package com.velnenex.calendar.util.panel;

import android.view.View;

class HabitPromoteHideRunnable implements Runnable {
    final HabitPromoteHelper helper;

    HabitPromoteHideRunnable(HabitPromoteHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.container.setVisibility(View.INVISIBLE);
        helper.habitDialogView.resetFirstShowIndex(true);
        helper.hideHabitView();
    }
}
