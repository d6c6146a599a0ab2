/*
 * Animator listener that keeps OpenViewLayout's isAnimating flag true while an animation runs;
 * when the animation ends it clears the flag and calls the layout's onOpenFinished, but only if
 * notifyOnEnd was false. Cancel and repeat events do nothing.
 */
package com.velnenex.calendar.view;

import android.animation.Animator;

class OpenViewAnimatorListener implements Animator.AnimatorListener {

    final OpenViewLayout layout;
    final boolean notifyOnEnd;

    OpenViewAnimatorListener(OpenViewLayout layout,boolean notifyOnEnd){
        this.layout = layout;
        this.notifyOnEnd = notifyOnEnd;

    }

    @Override
    public void onAnimationStart(Animator animator) {
        layout.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.isAnimating = false;

        if(!notifyOnEnd){
            layout.onOpenFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
