/*
 * FrameLayout that feeds its drawable state to a StateAnimationController, which then starts or
 * stops animations on this layout. Binding a controller detaches the previous one, and when the
 * layout is already attached the current state is applied at once instead of waiting for the next
 * state change.
 */
package com.velnenex.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StateFrameLayout extends FrameLayout {
    private StateAnimationController stateHolder;
    /**
     * Set by the attach callbacks and returned by isAttachedToWindow, so setStateHolder can tell
     * whether to apply the current state right away.
     */
    private boolean attachedToWindow;

    public StateFrameLayout(Context context) {
        super(context);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attachedToWindow = false;
    }

    @Override
    public boolean isAttachedToWindow() {
        return this.attachedToWindow;
    }

    public void setStateHolder(StateAnimationController stateHolder) {
        if (this.getStateHolder() != stateHolder) {
            if (this.getStateHolder() != null) {
                // Unbinds the old controller so it clears its animations from this layout before
                // the new one takes over.
                this.getStateHolder().setView(null);
            }

            this.stateHolder = stateHolder;
            if (stateHolder != null) {
                stateHolder.setView(this);
                if (this.isAttachedToWindow()) {
                    stateHolder.onStateChanged(this.getDrawableState());
                }
            }

        }
    }

    /**
     * Every drawable state change, such as pressed or selected, is passed on so the controller can
     * pick the matching animation.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.getStateHolder() != null) {
            int[] states = this.getDrawableState();
            this.getStateHolder().onStateChanged(states);
        }

    }

    /**
     * Called by the framework to skip state transitions; here it also clears the current state
     * animation from the view.
     */
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.getStateHolder() != null) {
            this.getStateHolder().clearCurrentAnimation();
        }

    }

    public StateAnimationController getStateHolder() {
        return this.stateHolder;
    }
}
