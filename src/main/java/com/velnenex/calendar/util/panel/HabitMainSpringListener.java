/*
 * On each spring update, copies the spring's current value into both the X and Y scale of the
 * dialog's flower image, so it grows and shrinks evenly. A value of 1.0 means natural size.
 */
package com.velnenex.calendar.util.panel;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class HabitMainSpringListener extends SimpleSpringListener {
    final HabitDialogView habitView;

    HabitMainSpringListener(HabitDialogView habitView) {
        this.habitView = habitView;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        super.onSpringUpdate(spring);
        double value = spring.getCurrentValue();
        // Scale x and y
        habitView.flowerImage.setScaleX((float) value);
        habitView.flowerImage.setScaleY((float) value);
    }
}
