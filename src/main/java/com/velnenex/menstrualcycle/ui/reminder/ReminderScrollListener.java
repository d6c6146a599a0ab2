/*
 * Scroll listener the activity can attach to its list. Both callbacks are empty, so attaching it
 * adds no behaviour on scroll.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.widget.AbsListView;

/**
 * ReminderActivity 滚动事件监听
 */
class ReminderScrollListener implements AbsListView.OnScrollListener{
	final ReminderActivity activity;

	ReminderScrollListener(ReminderActivity reminderActivity)
	{
		activity = reminderActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
