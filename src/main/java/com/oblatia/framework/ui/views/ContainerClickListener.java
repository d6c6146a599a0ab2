package com.oblatia.framework.ui.views;

import android.view.View;

/**
 * A tap on the loading view goes to the caller's click listener and the loading-view listener,
 * except while it is loading.
 */
class ContainerClickListener implements View.OnClickListener {

    final QuavolixLoadingViewDelegate delegate;

    ContainerClickListener(QuavolixLoadingViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        int status = delegate.getStatus();
        if (status == LoadingView.STATUS_LOADING) {
            return;
        }
        if (delegate.userClickListener != null) {
            delegate.userClickListener.onClick(v);
        }
        if (delegate.loadingClickListener != null) {
            delegate.loadingClickListener.onClick(v, status);
        }
    }
}
