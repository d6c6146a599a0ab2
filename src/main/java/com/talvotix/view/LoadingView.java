package com.talvotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talvotix.view.loadingview.controller.McLoadingViewController;
import com.talvotix.view.loadingview.controller.base.LoadingViewController;
import com.talvotix.view.loadingview.view.ILoadingView;

/**
 * The loading / failed / no network / no data panel of the rebate pages. It lays out its states
 * through a LoadingViewController (the McLoadingViewController unless another one is set) and
 * remembers the web page url it stands in for, so a retry can load it again.
 */
public class LoadingView extends LinearLayout implements ILoadingView {

    private LoadingViewController mController;
    private String mWebViewUrl;
    private int mWebViewUrlType;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mController = new McLoadingViewController(context, this);
    }

    /**
     * Replaces the controller: the views of the old one are removed first.
     */
    public void setLoadingViewController(LoadingViewController controller) {
        removeAllViews();
        mController = controller;
    }

    public LoadingViewController getLoadingViewController() {
        return mController;
    }

    /**
     * The state shown: 1 loading, 2 no network, 3 failed, 4 no data (0 before any).
     */
    public int getLoadingViewStatus() {
        return mController.getLoadingViewStatus();
    }

    /**
     * Records the url of the web page behind this panel and how it was loaded (1 plain, 2 with
     * the token).
     */
    public void setWebViewUrlType(String url, int type) {
        mWebViewUrl = url;
        mWebViewUrlType = type;
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    public int getWebViewUrlType() {
        return mWebViewUrlType;
    }

    public void setGone() {
        setVisibility(GONE);
    }

    public void setScreenCenterY(int bindLayoutHeight) {
        mController.setScreenCenterY(bindLayoutHeight);
    }

    public void setParentPaddingTop(int paddingTop) {
        mController.setParentPaddingTop(paddingTop);
    }

    public void setRootViewFitsSystemWindows(boolean fitsSystemWindows) {
        mController.setRootViewFitsSystemWindows(fitsSystemWindows);
    }

    public void setOnLoadingBtnClickListener(OnSubmitBtnClickListener listener) {
        mController.setOnLoadingBtnClickListener(listener);
    }

    public void setOnReSearchBtnClickListener(OnReSearchClickListener listener) {
        mController.setOnReSearchBtnClickListener(listener);
    }

    @Override
    public void setLoadingViewRootBg(int colorId) {
        mController.setLoadingViewRootBg(colorId);
    }

    @Override
    public void setLoadingBackgroundColor(int colorId) {
        mController.setLoadingBackgroundColor(colorId);
    }

    @Override
    public void showLoadFailed() {
        setVisibility(VISIBLE);
        mController.showLoadFailed();
    }

    @Override
    public void showLoading() {
        setVisibility(VISIBLE);
        mController.showLoading();
    }

    @Override
    public void showNoData() {
        setVisibility(VISIBLE);
        mController.showNoData();
    }

    @Override
    public void showNoData(String tip) {
        setVisibility(VISIBLE);
        mController.showNoData(tip);
    }

    @Override
    public void showNoInform() {
        setVisibility(VISIBLE);
        mController.showNoInform();
    }

    @Override
    public void showNoNetwork() {
        setVisibility(VISIBLE);
        mController.showNoNetwork();
    }

    @Override
    public LinearLayout getLoadingView() {
        return mController.getLoadingView();
    }

    /**
     * Told when the retry button of the failed or no network state is pressed.
     */
    public interface OnSubmitBtnClickListener {
        void onLoadingSubmitBtnClick();
    }

    /**
     * Told when the user asks to search again from the no-result state.
     */
    public interface OnReSearchClickListener {
        void onReSearchBtnClick();

        void onReSearchTextClick(String keyword);
    }
}
