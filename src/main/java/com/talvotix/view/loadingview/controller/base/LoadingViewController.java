/*
 * Holds state shared by loading controllers: the parent container, the current status code and an
 * optional fixed top padding. setVisible re-shows a parent that was GONE before any state is
 * displayed.
 */
package com.talvotix.view.loadingview.controller.base;

import android.view.View;
import android.widget.LinearLayout;

import com.talvotix.view.LoadingView;
import com.talvotix.view.loadingview.view.ILoadingView;

public abstract class LoadingViewController implements ILoadingView {
    /**
     * 0 means "compute from the screen"; a nonzero value is used unchanged as the panels' top
     * padding.
     */
    protected int parentPaddingTop;
    /**
     * Starts at 0; McLoadingViewController sets 1 to 4 for loading, no network, load failed and no
     * data.
     */
    protected int loadingViewStatus;
    protected LinearLayout mParentView;

    public int getLoadingViewStatus() {
        return loadingViewStatus;
    }

    public abstract void setOnLoadingBtnClickListener(LoadingView.OnSubmitBtnClickListener onLoadingSubmitBtnClick);

    /**
     * Empty by default; only subclasses that show a re-search action need to override it.
     */
    public void setOnReSearchBtnClickListener(LoadingView.OnReSearchClickListener onReSearchClickListener) {

    }

    public void setLoadingViewStatus(int loadingViewStatus) {
        this.loadingViewStatus = loadingViewStatus;
    }

    public void setParentPaddingTop(int paddingTop) {
        parentPaddingTop = paddingTop;
    }

    public abstract void setRootViewFitsSystemWindows(boolean fitsSystemWindows);

    /**
     * Empty by default; McLoadingViewController overrides it to compute its screen center.
     */
    public void setScreenCenterY(int bindLayoutHeight) {

    }

    /**
     * 父布局隐藏时将其显示
     */
    public void setVisible() {
        // Only GONE is undone; an INVISIBLE parent stays as it is.
        if (mParentView != null && mParentView.getVisibility() == View.GONE) {
            mParentView.setVisibility(View.VISIBLE);
        }
    }
}
