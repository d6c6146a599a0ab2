package com.syrora.view.loading;

import android.view.View;

import com.talvotix.view.LoadingView;

/**
 * Drives a LoadingView for a page: loading, content (panel hidden), empty, error and no network.
 * The title bar height or a top offset centre the panel in the space under the bar; a height
 * sets the panel's padding from the top instead.
 */
public class LoadingViewController {

    private final LoadingView mLoadingView;
    private LoadingView.OnSubmitBtnClickListener mListener;
    private final Runnable mShowNoNetworkRunnable = this::showNoNetwork;

    public LoadingViewController(LoadingView loadingView) {
        this.mLoadingView = loadingView;
    }

    public LoadingViewController setTitleBarHeight(int titleBarHeight) {
        if (mLoadingView != null) {
            mLoadingView.setScreenCenterY(titleBarHeight);
        }
        return this;
    }

    public LoadingViewController setTopOffset(int topOffset) {
        return setTitleBarHeight(topOffset);
    }

    public LoadingViewController setHeight(int height) {
        if (mLoadingView != null) {
            mLoadingView.setParentPaddingTop(height);
        }
        return this;
    }

    public LoadingViewController setOnSubmitBtnClickListener(LoadingView.OnSubmitBtnClickListener listener) {
        this.mListener = listener;
        if (mLoadingView != null) {
            mLoadingView.setOnLoadingBtnClickListener(listener);
        }
        return this;
    }

    public LoadingViewController setListener(LoadingView.OnSubmitBtnClickListener listener) {
        return setOnSubmitBtnClickListener(listener);
    }

    /**
     * Starts in the loading state.
     */
    public void init() {
        showLoading();
    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.removeCallbacks(mShowNoNetworkRunnable);
            mLoadingView.showLoading();
        }
    }

    public void showContent() {
        if (mLoadingView != null) {
            mLoadingView.removeCallbacks(mShowNoNetworkRunnable);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        if (mLoadingView != null) {
            mLoadingView.showNoData();
        }
    }

    public void showError() {
        if (mLoadingView != null) {
            mLoadingView.showLoadFailed();
        }
    }

    public void showNoNetwork() {
        if (mLoadingView != null) {
            mLoadingView.showNoNetwork();
        }
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    public void showNoNetworkDelayed(long delayMillis) {
        if (mLoadingView != null) {
            mLoadingView.postDelayed(mShowNoNetworkRunnable, delayMillis);
        }
    }

    /**
     * Shows the no network state after the delay, so the loading state stays visible for a
     * moment when a retry cannot be sent.
     */
    public void retryDelayed(long delayMillis) {
        showNoNetworkDelayed(delayMillis);
    }
}
