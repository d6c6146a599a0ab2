/*
 * A star checkbox that, once ready, plays a fade and a spring when checked and cancels them when
 * unchecked. setChecked animates before delegating and then marks the box ready, so a call that
 * finds the flag unset changes state without animating. The fade animator and spring are fields,
 * released on detach.
 */
package com.velnenex.calendar.util.panel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 养成习惯的星星
 */
public class HabitStarCheckBox extends AppCompatCheckBox {
    private ObjectAnimator alphaAnimator;
    private Spring spring;
    /**
     * Set true at the end of every setChecked and cleared only by setCanShowAnimation(false).
     */
    private boolean animationReady;

    public HabitStarCheckBox(Context context) {
        super(context);
    }

    public HabitStarCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void cancelAnimations() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (spring != null) {
            spring.destroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimations();
        // Nulling both lets the next checked state build a fresh animator after reattaching.
        alphaAnimator = null;
        spring = null;
        super.onDetachedFromWindow();
    }

    public void setCanShowAnimation(boolean canShowAnimation) {
        // Only false is stored; passing true leaves the flag as it is.
        if (!canShowAnimation) {
            this.animationReady = canShowAnimation;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (animationReady) {
            if (checked) {
                // The 450 ms fade from 0 to 1 is created once and restarted; a new spring from 0
                // to 1 with tension 1150 and friction 41 drives HabitStarScaleListener.
                if (alphaAnimator == null) {
                    alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F);
                    alphaAnimator.setDuration(450L);
                }

                alphaAnimator.start();
                spring = SpringSystem.create().createSpring();
                SpringConfig mSpringConfig = new SpringConfig(1150.0D, 41.0D);
                spring.setSpringConfig(mSpringConfig);
                spring.addListener(new HabitStarScaleListener(this));
                spring.setCurrentValue(0.0D);
                spring.setEndValue(1.0D);
            } else {
                cancelAnimations();
            }
        }
        super.setChecked(checked);
        // Set after the state change, so every later call animates until
        // setCanShowAnimation(false).
        animationReady = true;
    }
}
