package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header (or footer) of a pull-to-refresh view: it shows the pull, release and refreshing states.
 */
public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    /** The user pulls, but not far enough to refresh. */
    public abstract void pullToRefresh();

    /** Far enough: releasing now refreshes. */
    public abstract void releaseToRefresh();

    /** Refreshing. */
    public abstract void refreshing();

    /** Back to the idle state. */
    public abstract void reset();

    /** Updates the "last refreshed" text, where the layout has one. */
    public void setTimeText() {
    }

    /** Called when a refresh has finished. */
    public void onRefreshComplete() {
        reset();
    }

    /** Pull distance at which releasing refreshes. */
    public int getScrollMiniHeight() {
        int height = getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Farthest the view can be pulled. */
    public int getScrollMaxHeight() {
        return getScrollMiniHeight() * 3;
    }

    public int getMaxPullHeight() {
        return getScrollMaxHeight();
    }

    /** Height the header keeps while refreshing. */
    public int getRefreshHeight() {
        return getScrollMiniHeight();
    }
}
