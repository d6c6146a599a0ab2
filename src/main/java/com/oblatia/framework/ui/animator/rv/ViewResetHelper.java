/*
 * Returns a view to an untransformed state after an item animation: full opacity, unit scale, no
 * translation or rotation, the pivot at its measured centre, and no interpolator or start delay on
 * its property animator.
 */
package com.oblatia.framework.ui.animator.rv;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewResetHelper {
    public static void reset(View target) {
        ViewCompat.setAlpha(target, 1);
        ViewCompat.setScaleY(target, 1);
        ViewCompat.setScaleX(target, 1);
        ViewCompat.setTranslationY(target, 0);
        ViewCompat.setTranslationX(target, 0);
        ViewCompat.setRotation(target, 0);
        ViewCompat.setRotationY(target, 0);
        ViewCompat.setRotationX(target, 0);
        // Integer division, so a measured height of 101 gives a pivot of 50.
        ViewCompat.setPivotY(target, target.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(target, target.getMeasuredWidth() / 2);
        ViewCompat.animate(target)
                .setInterpolator(null)
                .setStartDelay(0);
    }
}
