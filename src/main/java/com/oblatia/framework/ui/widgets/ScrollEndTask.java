/*
 * snapToDestination posts this Runnable 200 ms after a throw-off scroll; it calls onRefresh if the
 * top flag is set, otherwise onLoadMore if the bottom flag is set.
 */
package com.oblatia.framework.ui.widgets;

import android.util.Log;

class ScrollEndTask implements Runnable {

    private final OverScrollListView listView;

    ScrollEndTask(OverScrollListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        Log.d("OverScrollListView", "当前 getScrollY:" + listView.getScrollY());

        if (listView.isTopReached && listView.onRefreshListener != null) {
            listView.onRefreshListener.onRefresh();
        } else if (listView.isBottomReached && listView.onRefreshListener != null) {
            listView.onRefreshListener.onLoadMore();
        }

        // All four flags are cleared even when no listener is set, so the next gesture starts
        // fresh.
        listView.isTopReached = false;
        listView.isBottomReached = false;
        listView.isDragging = false;
        listView.isFirstDragging = false;
    }
}
