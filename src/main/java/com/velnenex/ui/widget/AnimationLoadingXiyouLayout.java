package com.velnenex.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.pulltoview.AnimationLoadingLayout;
import com.velnenex.account.R;

/**
 * The ball header (and footer) of PullToRefreshAnimationXiyouBase: the pull animation of
 * AnimationLoadingLayout, with the labels that can be changed and the release threshold the
 * pull view asks for.
 */
public class AnimationLoadingXiyouLayout extends AnimationLoadingLayout {
    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;
    private int scrollOffset;

    public AnimationLoadingXiyouLayout(Context context, String releaseText, String pullText, String refreshingText) {
        super(context, releaseText, pullText, refreshingText);
    }

    @Override
    public int getLoadingTextDissmissDelay() {
        return super.getLoadingTextDissmissDelay();
    }

    /**
     * How far the header must be pulled before a release refreshes.
     */
    public int getScrollSwitchHeight() {
        return (int) getReleaseDistance();
    }

    /**
     * The current pull offset of the header (negative when pulled down).
     */
    public void onScroll(int y) {
        scrollOffset = y;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Holds the ball fully open while the refresh runs.
     */
    public void stableRefreshing() {
        setCircleDistance(1f, false);
    }

    public void setPullLabel(String label) {
        pullLabel = label;
    }

    public void setReleaseLabel(String label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
    }

    @Override
    public void pullToRefresh() {
        super.pullToRefresh();
        showLabel(pullLabel);
    }

    @Override
    public void releaseToRefresh() {
        super.releaseToRefresh();
        showLabel(releaseLabel);
    }

    @Override
    public void refreshing() {
        super.refreshing();
        showLabel(refreshingLabel);
    }

    /**
     * The colour of the header's texts (the state label and the completion text).
     */
    public void setTextColor(int color) {
        TextView content = (TextView) findViewById(R.id.tvContent);
        if (content != null) {
            content.setTextColor(color);
        }
        TextView loading = (TextView) findViewById(R.id.tvLoading);
        if (loading != null) {
            loading.setTextColor(color);
        }
    }

    private void showLabel(String label) {
        if (label == null) {
            return;
        }
        TextView content = (TextView) findViewById(R.id.tvContent);
        if (content != null) {
            content.setText(label);
        }
    }
}
