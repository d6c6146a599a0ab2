/*
 * Plays an animation on a view whenever the view's drawable state starts matching a registered
 * state set, and stops it when the match changes. Entries are checked in the order they were added
 * and the first match wins, so a broad set added early hides later ones. The view is held weakly
 * and bound through setView. The controller tracks the active entry and the running animation, so
 * a repeated state with the same match does not restart anything.
 */
package com.velnenex.ui.widget;

import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StateAnimationController {
    private WeakReference<View> viewRef;
    /**
     * Kept in insertion order; onStateChanged scans from index 0 and stops at the first match.
     */
    private final ArrayList<StateAnimationController.StateAnimationEntry> stateAnimations = new ArrayList<>();
    private StateAnimationController.StateAnimationEntry activeEntry = null;
    private Animation currentAnimation = null;

    public StateAnimationController() {
    }

    public void addStateAnimation(int[] stateSet, Animation animation, final Animation.AnimationListener listener) {
        StateAnimationController.StateAnimationEntry stateAnimationEntry = new StateAnimationController.StateAnimationEntry(stateSet, animation);
        // Replaces any listener already set on the animation, since an Animation holds a single
        // listener; the caller's listener is wrapped and still receives every callback.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the running animation only if it is still this one, so a late end
                // callback from an older animation cannot wipe a newer one.
                if (StateAnimationController.this.currentAnimation == animation) {
                    StateAnimationController.this.currentAnimation = null;
                }

                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }

            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }

            }
        });
        this.stateAnimations.add(stateAnimationEntry);
    }

    Animation getCurrentAnimation() {
        return this.currentAnimation;
    }

    View getView() {
        return this.viewRef == null ? null : this.viewRef.get();
    }

    /**
     * Passing the already bound view does nothing; passing another view or null first detaches the
     * old view, and null then leaves no view bound.
     */
    void setView(View view) {
        View currentView = this.getView();
        if (currentView != view) {
            if (currentView != null) {
                this.detachView();
            }

            if (view != null) {
                this.viewRef = new WeakReference<>(view);
            }

        }
    }

    private void detachView() {
        View currentView = this.getView();
        int count = this.stateAnimations.size();

        for (int i = 0; i < count; ++i) {
            StateAnimationController.StateAnimationEntry stateAnimation =  this.stateAnimations.get(i);
            Animation animation = stateAnimation.getAnimation();
            // Clears only animations registered with this controller, leaving any other animation
            // on the view running.
            if (currentView.getAnimation() == animation) {
                currentView.clearAnimation();
            }
        }

        // Forgetting the active entry means the next state change after a new view is bound starts
        // a matching animation again.
        this.viewRef = null;
        this.activeEntry = null;
        this.currentAnimation = null;
    }

    void onStateChanged(int[] stateSet) {
        StateAnimationController.StateAnimationEntry newEntry = null;
        int count = this.stateAnimations.size();

        for (int i = 0; i < count; ++i) {
            StateAnimationController.StateAnimationEntry stateAnimation = this.stateAnimations.get(i);
            // A state set with no entries matches any state, so such a catch-all entry belongs at
            // the end of the list.
            if (StateSet.stateSetMatches(stateAnimation.getStates(), stateSet)) {
                newEntry = stateAnimation;
                break;
            }
        }

        // Same match as before means no action, even if that animation has already ended.
        if (newEntry != this.activeEntry) {
            if (this.activeEntry != null) {
                this.stopCurrentAnimation();
            }

            this.activeEntry = newEntry;
            View currentView = this.viewRef.get();
            // A newly matched entry becomes active even when the view is not visible; its
            // animation then does not start until the match changes again.
            if (newEntry != null && currentView != null && currentView.getVisibility() == View.VISIBLE) {
                this.startStateAnimation(newEntry);
            }

        }
    }

    private void startStateAnimation(StateAnimationController.StateAnimationEntry stateAnimation) {
        this.currentAnimation = stateAnimation.getAnimation();
        View view = this.getView();
        if (view != null) {
            view.startAnimation(this.currentAnimation);
        }

    }

    /**
     * Unlike clearCurrentAnimation, this also forgets the running animation.
     */
    private void stopCurrentAnimation() {
        if (this.currentAnimation != null) {
            View view = this.getView();
            if (view != null && view.getAnimation() == this.currentAnimation) {
                view.clearAnimation();
            }

            this.currentAnimation = null;
        }

    }

    ArrayList<StateAnimationController.StateAnimationEntry> getStateAnimations() {
        return this.stateAnimations;
    }

    /**
     * Clears the animation from the view but keeps currentAnimation and the active entry, so the
     * same state does not restart it.
     */
    public void clearCurrentAnimation() {
        if (this.currentAnimation != null) {
            View view = this.getView();
            if (view != null && view.getAnimation() == this.currentAnimation) {
                view.clearAnimation();
            }

        }
    }

    static class StateAnimationEntry {
        final int[] states;
        final Animation animation;

        private StateAnimationEntry(int[] states, Animation animation) {
            this.states = states;
            this.animation = animation;
        }

        int[] getStates() {
            return this.states;
        }

        Animation getAnimation() {
            return this.animation;
        }
    }
}
