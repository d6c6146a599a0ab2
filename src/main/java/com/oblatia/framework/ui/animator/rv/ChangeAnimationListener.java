/*
 * Listens to one item-change animation for BaseItemAnimator. On start it reports the change as
 * starting. On end it detaches itself, restores the item view's alpha and translation, reports the
 * change finished, drops the new holder from the animator's running change animations and lets the
 * animator check whether all its work is done.
 */
package com.oblatia.framework.ui.animator.rv;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

class ChangeAnimationListener extends BaseItemAnimator.ViewAnimationListenerAdapter {
    final ViewPropertyAnimatorCompat animation;
    final View itemView;
    final BaseItemAnimator.ChangeInfo changeInfo;
    final BaseItemAnimator animator;

    ChangeAnimationListener(BaseItemAnimator animator, BaseItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimatorCompat animation, View itemView) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.animation = animation;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(View view) {
        animation.setListener(null);
        ViewCompat.setAlpha(itemView, 1);
        ViewCompat.setTranslationX(itemView, 0);
        ViewCompat.setTranslationY(itemView, 0);
        // The same false flag is passed here as in onAnimationStart, so the start and the finish
        // are reported for the same holder role.
        animator.dispatchChangeFinished(changeInfo.newHolder, false);
        // The holder leaves changeAnimations before dispatchFinishedWhenDone is called, so that
        // call no longer sees this finished animation.
        animator.changeAnimations.remove(changeInfo.newHolder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(View view) {
        animator.dispatchChangeStarting(changeInfo.newHolder, false);
    }

}
