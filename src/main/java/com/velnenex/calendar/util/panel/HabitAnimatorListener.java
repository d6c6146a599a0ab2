/*
 * Hides the dialog's flower image when its animation either ends or is cancelled, so the image is
 * removed from view in both cases.
 */
package com.velnenex.calendar.util.panel;

import android.animation.Animator;
import android.view.View;

class HabitAnimatorListener implements Animator.AnimatorListener {
    final HabitDialogView habitView;

    HabitAnimatorListener(HabitDialogView habitView) {
        this.habitView = habitView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        habitView.flowerImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        habitView.flowerImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
