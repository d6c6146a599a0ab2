/*
 * Base for pull-to-refresh wrappers around an AbsListView. It answers the pull-down and pull-up
 * readiness checks from the list's scroll position. It registers itself as the list's scroll
 * listener and forwards events to one optional listener set through setOnScrollListener. Since
 * onScroll and onScrollStateChanged are final, callers must register through this class, not on
 * the list. addRefreshableView wraps the list in a FrameLayout that setEmptyView later adds the
 * empty view to.
 */
package com.oblatia.framework.ui.widgets.pulltoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.widgets.pulltorefreshview.EmptyViewMethodAccessor;

/**
 * 可以下拉刷新的AdapterView.其中有两个override的方法,不能有onScroll方法、onScrollStateChanged方法 请注意。
 */
public abstract class PullToRefreshAnimationAdapterView<T extends AbsListView> extends PullToRefreshAnimationBase<T>
        implements AbsListView.OnScrollListener {

    /**
     * 滚动时回调
     */
    private AbsListView.OnScrollListener scrollListener;
    /**
     * This container is created in addRefreshableView and holds both the list and any empty view.
     */
    private FrameLayout emptyViewContainer;

    public PullToRefreshAnimationAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // refreshableView is usable once the superclass constructor returns, so the listener is
        // attached right after it.
        refreshableView.setOnScrollListener(this);
    }


    public PullToRefreshAnimationAdapterView(Context context) {
        super(context);
        refreshableView.setOnScrollListener(this);
    }


    public PullToRefreshAnimationAdapterView(Context context, int mode) {
        super(context, mode);
        refreshableView.setOnScrollListener(this);
    }

    /**
     * 判断是否在顶部
     *
     * @return true表示在顶部
     */
    private boolean isAtTop() {
        boolean atTop = false;

        int count = refreshableView.getCount();

        // An empty list counts as at the top, so it can still be pulled to refresh.
        if (count == 0) {
            atTop = true;
        } else if (refreshableView.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = refreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                // This is true only when the first item's top is not above the list's top. A first
                // item scrolled partly out of view gives false, and so does a child that is not
                // yet laid out.
                atTop = (firstVisibleChild.getTop() >= refreshableView.getTop());
            }
        }

        return atTop;
    }

    /**
     * 判断是否滚到了底部
     *
     * @return true表示在底部
     */
    private boolean isAtBottom() {
        boolean atBottom = false;

        int count = refreshableView.getCount();
        int lastVisiblePosition = refreshableView.getLastVisiblePosition();

        if (count == 0) {
            atBottom = true;
        } else if (lastVisiblePosition == count - 1) {
            // getChildAt uses indexes among visible children. For example, positions 5 to 9 on
            // screen put position 9 at child index 4.
            int childIndex = lastVisiblePosition - refreshableView.getFirstVisiblePosition();
            final View lastVisibleChild = refreshableView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                // This is true only when the last item's bottom edge fits within the list's
                // bottom.
                atBottom = (lastVisibleChild.getBottom() <= refreshableView.getBottom());
            }
        }
        return atBottom;
    }

    /**
     * 是否可以下拉（列表在顶部）
     */
    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop();
    }

    /**
     * 是否滚动到了底部
     */
    @Override
    public boolean isReadyForPullUp() {
        return isAtBottom();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {

        // Events are dropped when no listener has been set.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 滚动状态变化时回调
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 设置空View
     *
     * @param emptyView 增加了一层container，来避免emptyView set之后，再响应
     * {@link android.widget.AbsListView#setEmptyView(View)}中的removeview没有效果
     */
    public final void setEmptyView(View emptyView) {
        try {
            if (emptyView != null) {
                ViewParent parent = emptyView.getParent();
                // A view can have only one parent, so it is detached from any earlier parent
                // before being added to the container.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(emptyView);
                }

                // The empty view fills the same FrameLayout as the list and sits over it.
                emptyViewContainer.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Lists that implement EmptyViewMethodAccessor take the view through
            // setEmptyViewInternal. Other lists use AdapterView.setEmptyView, which shows either
            // the list or the empty view depending on whether the adapter is empty.
            if (refreshableView instanceof EmptyViewMethodAccessor) {

                ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(emptyView);
            } else {

                refreshableView.setEmptyView(emptyView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置滚动监听
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // A new listener replaces any earlier one, and null stops forwarding.
        scrollListener = listener;
    }

    @Override
    protected void addRefreshableView(Context context, T refreshableView) {
        emptyViewContainer = new FrameLayout(context);
        emptyViewContainer.addView(refreshableView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // A height of 0 with weight 1 gives the container the remaining space along this
        // LinearLayout's axis.
        addView(emptyViewContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f));
    }
}
