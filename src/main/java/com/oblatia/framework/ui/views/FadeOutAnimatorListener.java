package com.oblatia.framework.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hides the loading view once its fade-out has run.
 */
class FadeOutAnimatorListener extends AnimatorListenerAdapter {

    final QuavolixLoadingViewDelegate delegate;

    FadeOutAnimatorListener(QuavolixLoadingViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        delegate.hide();
    }
}
