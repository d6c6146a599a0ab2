/*
 * CheckBox that plays a shrink, overshoot and settle scale animation when its checked state
 * changes. animType, read from the animtype attribute, decides whether every change animates or
 * only changes made while performClick runs. performClick marks that window with clickInProgress.
 * The new state is applied at once, and the animation only follows it.
 */
package com.velnenex.calendar.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.velnenex.calendar.R;

@SuppressLint("AppCompatCustomView")
public class PopAnimCheckBox extends CheckBox {


    /**
     * 播放动效的情况
     */
    public static final int ANIM_ON_CLICK = 0; // 只有点击的时候播放动效
    public static final int ANIM_ALWAYS = 1; // 只要状态改变就播放动效

    /**
     * The default ANIM_ON_CLICK also applies to the one-argument constructor, which reads no
     * attributes.
     */
    private int animType = ANIM_ON_CLICK;
    /**
     * True from the start of the shrink phase until the grow phase ends, is cancelled or repeats.
     * The final settle phase runs while it is false.
     */
    private boolean animating = false;
    private boolean animationEnabled = true;
    /**
     * Set only around super.performClick, so setChecked can tell a tap from a programmatic change.
     */
    boolean clickInProgress = false;

    public PopAnimCheckBox(Context context) {
        super(context);
    }

    public PopAnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopAnimCheckBox, 0, 0);
        animType = a.getInt(R.styleable.PopAnimCheckBox_animtype, ANIM_ON_CLICK);
        a.recycle();
    }

    public PopAnimCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopAnimCheckBox, 0, 0);
        animType = a.getInt(R.styleable.PopAnimCheckBox_animtype, ANIM_ON_CLICK);
        a.recycle();
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change can animate; setting the current value again goes straight to the
        // base class.
        boolean changed = checked != isChecked();
        // With ANIM_ON_CLICK, a programmatic setChecked(true) on an unchecked box changes state
        // without animating, while a tap animates. An animType other than the two constants leaves
        // the state unchanged.
        if (animType == ANIM_ON_CLICK) {
            if (changed && this.clickInProgress) {
                animateCheck(checked, this);
            } else {
                superSetChecked(checked);
            }
        } else if (animType == ANIM_ALWAYS) {
            if (changed) {
                animateCheck(checked, this);
            } else {
                superSetChecked(checked);
            }
        }
    }

    /**
     * The whole run takes 80 + 150 + 120 = 350 ms. Each phase is started from the previous phase's
     * onAnimationEnd.
     */
    private void animateCheck(boolean checked, final View v) {
        // The state is set before any animation starts, so isChecked and change listeners see the
        // new value immediately.
        superSetChecked(checked);
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f)).setDuration
                (80);
        shrinkAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Overshoots from 80% to 110% of full size over 150 ms.
                        ObjectAnimator growAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                v,
                                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.1f),
                                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.1f)).setDuration
                                (150);
                        growAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        animating = false;
                                        // Settles back to full size over 120 ms. This last
                                        // animator has no listener and is not tracked by the
                                        // animating flag.
                                        ObjectAnimator.ofPropertyValuesHolder(
                                                v,
                                                PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f),
                                                PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)).setDuration
                                                (120)
                                                .start();

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        animating = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                        animating = false;
                                    }
                                });
                        growAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
        shrinkAnimator.start();
    }

    /**
     * Calls CheckBox's setChecked directly, bypassing the override above so it cannot re-enter the
     * animation logic.
     */
    private void superSetChecked(boolean checked) {
        super.setChecked(checked);

    }

    @Override
    public boolean performClick() {
        // The base performClick toggles the box, and that toggle reaches setChecked while this
        // flag is true.
        clickInProgress = true;
        boolean result = super.performClick();
        clickInProgress = false;
        return result;
    }
}
