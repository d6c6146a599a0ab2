/*
 * When run, turns off star scaling, hides the dialog's linear layout, fades the star layout in
 * with springAlphaIn, then starts the flower animation.
 */
package com.velnenex.calendar.util.panel;

class HabitHideRunnable implements Runnable {
    final HabitDialogView habitView;

    HabitHideRunnable(HabitDialogView habitView) {
        this.habitView = habitView;
    }

    @Override
    public void run() {
        habitView.starScaleEnabled = false;
        habitView.setLinearLayoutVisible(false);
        habitView.springAlphaIn(habitView.starLayout, 300.0d, 27.0d, 0.4f, 1.0f);

        habitView.startFlowerAnimation();
    }
}
