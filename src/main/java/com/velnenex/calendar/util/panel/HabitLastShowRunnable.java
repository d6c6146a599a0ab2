/*
 * When run, calls setLastCBShow(true) on the dialog view it holds; it keeps no other state.
 */
package com.velnenex.calendar.util.panel;

// Runnable of HabitDialogView
class HabitLastShowRunnable implements Runnable {
    final HabitDialogView habitView;

    HabitLastShowRunnable(HabitDialogView habitView) {
        this.habitView = habitView;
    }

    @Override
    public void run() {
        habitView.setLastCBShow(true);
    }
}
