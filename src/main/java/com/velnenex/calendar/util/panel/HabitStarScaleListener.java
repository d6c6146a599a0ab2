/*
 * On each spring update, sets the star checkbox's X and Y scale to the spring's current value, so
 * the star grows or shrinks evenly as the spring moves.
 */
package com.velnenex.calendar.util.panel;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class HabitStarScaleListener extends SimpleSpringListener {
    final HabitStarCheckBox habitStarCheckBox;

    HabitStarScaleListener(HabitStarCheckBox habitStarCheckBox) {
        this.habitStarCheckBox = habitStarCheckBox;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        super.onSpringUpdate(spring);
        double value = spring.getCurrentValue();
        // Scale x and y
        habitStarCheckBox.setScaleX((float) value);
        habitStarCheckBox.setScaleY((float) value);
    }
}
