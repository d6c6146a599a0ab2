/*
 * snapToDestination posts this Runnable when a drag springs back, timed to the end of the
 * spring-back; it clears the drag and threshold flags without calling any listener.
 */
package com.oblatia.framework.ui.widgets;

import android.util.Log;

class ScrollResetTask implements Runnable {

    private final OverScrollListView listView;

    ScrollResetTask(OverScrollListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.isDragging = false;

        listView.isFirstDragging = false;
        listView.isTopReached = false;
        listView.isBottomReached = false;
        Log.d("OverScrollListView", "当前 getScrollY:" + listView.getScrollY());

    }
}
