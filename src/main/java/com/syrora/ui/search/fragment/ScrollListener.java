package com.syrora.ui.search.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page when the list nears its end, and reports the goods on screen when the
 * list stops.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultFragment fragment;

    ScrollListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            fragment.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.uploadExposure();
        }
    }
}
