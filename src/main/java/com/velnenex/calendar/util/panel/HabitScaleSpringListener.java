/*
 * Applies the spring's current value as an even X/Y scale to the view given at construction, so
 * one listener class can drive any child of the dialog. Example: a value of 0.8 shrinks that view
 * to 80%.
 */
package com.velnenex.calendar.util.panel;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class HabitScaleSpringListener extends SimpleSpringListener {
    final HabitDialogView habitView;
    final View targetView;

    HabitScaleSpringListener(HabitDialogView habitView, View view) {
        this.habitView = habitView;
        this.targetView = view;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        super.onSpringUpdate(spring);
        double value = spring.getCurrentValue();
        // Scale x and y
        targetView.setScaleX((float) value);
        targetView.setScaleY((float) value);
    }
}
