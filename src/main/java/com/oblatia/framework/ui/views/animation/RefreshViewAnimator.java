package com.oblatia.framework.ui.views.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The animations of the pull-to-refresh icon: turning with the finger, spinning while the page
 * refreshes, and moving back out of sight when done.
 */
public class RefreshViewAnimator {

    /**
     * Turns the icon from one angle to the next, as the finger moves.
     */
    public static void rotate(View view, float fromDegrees, float toDegrees) {
        if (view == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Spins the icon without end, from the given angle.
     */
    public static void startRotating(View view, float fromDegrees) {
        if (view == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, fromDegrees + 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Moves the icon back up out of sight; the listener hears when it is done.
     */
    public static void playResetAnimation(Context context, View view, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getBottom());
        animation.setDuration(300);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
