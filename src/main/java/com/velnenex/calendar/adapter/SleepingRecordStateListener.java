package com.velnenex.calendar.adapter;

import android.view.View;

import com.oblatia.framework.ui.views.OverWidthSwipeView;

/**
 * When a sleep row is swiped open, every other open row of the list closes.
 */
class SleepingRecordStateListener implements OverWidthSwipeView.OnStateChangeListener {
    final SleepingRecordAdapter adapter;
    final int position;

    SleepingRecordStateListener(SleepingRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onChanged(boolean isOpen) {
        if (!isOpen || adapter.listView == null) {
            return;
        }
        int first = adapter.listView.getFirstVisiblePosition() - adapter.listView.getHeaderViewsCount();
        for (int i = 0; i < adapter.listView.getChildCount(); i++) {
            View child = adapter.listView.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof SleepingRecordAdapter.SleepingRecordHolder && first + i != position) {
                ((SleepingRecordAdapter.SleepingRecordHolder) tag).swipeView.doCollapse();
            }
        }
    }
}
