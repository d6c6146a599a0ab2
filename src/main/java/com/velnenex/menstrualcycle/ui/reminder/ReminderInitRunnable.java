/*
 * Runnable that reruns the activity's initLogic on whichever thread executes it.
 */
package com.velnenex.menstrualcycle.ui.reminder;

/**
 * 初始化的任务
 */
class ReminderInitRunnable implements Runnable{
	final ReminderActivity activity;

	ReminderInitRunnable(ReminderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.initLogic();
	}
}
