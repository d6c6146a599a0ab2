/*
 * Adapter refresh callback that forwards every onRefresh to the activity's initLogic.
 */
package com.velnenex.menstrualcycle.ui.reminder;

/**
 * ReminderActivity 刷新回调
 */
class ReminderRefreshListener implements ReminderAdapter.OnRefreshListener{
	final ReminderActivity activity;

	ReminderRefreshListener(ReminderActivity activitiy)
	{
		this.activity = activitiy;
	}

	@Override
	public void onRefresh()
	{
		activity.initLogic();
	}
}
