/*
 * Keeps at most one swipe row open: when a row expands, it walks the visible list children and
 * collapses every other one that is expanded.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.oblatia.framework.ui.views.OverWidthSwipeView;
import com.velnenex.calendar.R;

class SwipeStateChangeListener implements OverWidthSwipeView.OnStateChangeListener {
    final int position;

    final SleepingRecordAdapter owner;

    SwipeStateChangeListener(final SleepingRecordAdapter owner, final int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onChanged(boolean expand) {
        // 展开某个的时候，想要关闭其它的
        if (expand) {
            // Child indexes count from the first visible position. With items 5–9 on screen and
            // position 7 opening, children 0–4 are checked and child 2 is skipped. A collapse
            // event does nothing.
            for (int i = 0; i <= owner.listView.getLastVisiblePosition() - owner.listView.getFirstVisiblePosition(); i++) {
                // 不处理当前的
                if (i == position - owner.listView.getFirstVisiblePosition()) {
                    continue;
                }
                // 其它展开的，关闭即可。
                View view = owner.listView.getChildAt(i);
                OverWidthSwipeView swipeView = (OverWidthSwipeView) view.findViewById(R.id.swipeView);
                if (swipeView != null && swipeView.isExpanded()) {
                    swipeView.doCollapse();
                }
            }
        }
    }

}
