package com.velnenex.ui.widget;

import com.oblatia.framework.ui.widgets.pulltoview.AnimationLoadingLayout;

import java.lang.ref.WeakReference;

/**
 * When the header's completion animation has played, the header scrolls back out of sight.
 */
class HeaderRefreshFinishListener implements AnimationLoadingLayout.IRefreshFinish {
    private final WeakReference<PullToRefreshAnimationXiyouBase> viewReference;

    HeaderRefreshFinishListener(PullToRefreshAnimationXiyouBase view) {
        this.viewReference = new WeakReference<PullToRefreshAnimationXiyouBase>(view);
    }

    @Override
    public void onFinish() {
        PullToRefreshAnimationXiyouBase view = viewReference.get();
        if (view != null) {
            view.smoothScrollTo(0);
        }
    }
}
