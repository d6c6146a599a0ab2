/*
 * Adapts the pull-to-refresh container to a FeedBackRecyclerView, deciding when pulls may start
 * from the layout manager's visible positions. Pulling down is allowed when the list is empty or
 * its first item's top is in view. Pulling up is allowed when the adapter count equals the last
 * completely visible position plus the view's footer size. Linear, grid and staggered-grid layout
 * managers are handled, and any other layout manager yields position -1.
 */
package com.velnenex.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshRecycleView extends PullToRefreshAnimationXiyouBase<FeedBackRecyclerView> {
    public PullToRefreshRecycleView(Context context) {
        super(context);
        // Runs after the superclass constructor has already called init and created the
        // refreshable view.
        configureDefaults();
    }

    public PullToRefreshRecycleView(Context context, int mode) {
        super(context, mode);
        configureDefaults();
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureDefaults();
    }

    /**
     * Reads ts[0] first, so the array must be non-empty. Span positions {7, 9, 8} give 9.
     */
    private int findMaxValue(int[] ts) {
        int max = ts[0];
        for (int t : ts) {
            if (t > max) {
                max = t;
            }
        }
        return max;
    }

    private void configureDefaults() {
        setDisableScrollingWhileRefreshing(false);
    }

    private boolean isFirstItemCompletelyVisible() {
        return getFirstCompletelyVisiblePosition() == 0;
    }

    private boolean isAtTop() {
        // An empty list counts as at the top so pull-down works with no items.
        if (refreshableView.getLayoutManager().getItemCount() == 0) {
            // Empty list, so pulling down is allowed
            return true;
        } else if (getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = refreshableView.getChildAt(0);

            if (firstVisibleChild != null) {
                // The first item must be visible and its top not above the RecyclerView's own top.
                return firstVisibleChild.getTop() >= refreshableView.getTop();
            }
        }

        return false;
    }

    @Override
    protected FeedBackRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new FeedBackRecyclerView(context, attrs);
    }

    @Override
    protected View createHeaderView(Context context) {
        // Returning null means init adds no subclass header, only the loading layout.
        return null;
    }

    private boolean isLastItemVisible() {
        // For example, adapter count 21, last completely visible position 20 and footer size 1
        // give 21 == 21, so a pull-up may start.
        return getRefreshableView().getAdapter().getItemCount() == getLastCompletelyVisiblePosition() + getRefreshableView().getFooterSize();
    }

    private boolean isAtBottom() {
        final int itemCount = refreshableView.getLayoutManager().getItemCount();
        final int lastVisiblePosition = getLastVisiblePosition();
        if (itemCount == 0) {
            return true;
        } else if (lastVisiblePosition == itemCount - 1) {
            // getChildAt indexes only the attached children, so the position is offset by the
            // first visible one; first 12 and last 19 give child 7.
            final int lastVisibleChildIndex = lastVisiblePosition - getFirstVisiblePosition();
            final View lastVisibleChild = refreshableView.getChildAt(lastVisibleChildIndex);

            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= refreshableView.getBottom();
            }
        }

        return false;
    }

    /***
     * @return 第一个完全展示的下标
     */
    private int getFirstCompletelyVisiblePosition() {
        return getRefreshableView().findFirstCompletelyVisibleItemPosition();
    }

    /***
     * @return 第一个展示的下标，包括未完全展示
     */
    private int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = refreshableView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both branches call the same lookup.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] values = new int[manager.getSpanCount()];
            manager.findFirstVisibleItemPositions(values);
            // For staggered grids, the first span's first visible position is used.
            if (values.length > 0) {
                return values[0];
            }
        }
        return -1;
    }

    /***
     * @return 最后一个完全展示的下标
     */
    private int getLastCompletelyVisiblePosition() {
        return getRefreshableView().findLastCompletelyVisibleItemPosition();
    }

    /***
     * @return 最后一个展示的下标，包括未完全展示
     */
    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = refreshableView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] values = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(values);
            // For staggered grids, the largest last-visible position across all spans is used.
            return findMaxValue(values);
        }
        return -1;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any exception from restoring saved state is printed and not rethrown.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
