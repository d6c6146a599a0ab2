package com.quavolix.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame around a pull-refresh list; pulling down to refresh and up to load more can each be
 * switched off.
 */
public class PtrRecyclerViewFrameLayout extends FrameLayout {

    private final PtrRecyclerView recyclerView;
    private boolean closeRefresh;
    private boolean closeLoadMore;

    public PtrRecyclerViewFrameLayout(Context context) {
        this(context, null);
    }

    public PtrRecyclerViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new PtrRecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public PtrRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setCloseRefresh(boolean close) {
        this.closeRefresh = close;
    }

    public void setCloseLoadMore(boolean close) {
        this.closeLoadMore = close;
    }
}
