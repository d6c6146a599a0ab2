/*
 * A java.util.Timer runs tasks on its own background thread, so run posts initLogic onto the
 * activity's UI thread.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import java.util.TimerTask;

/**
 * 提醒的任务
 */
class ReminderInitTimerTask extends TimerTask{
	final ReminderActivity activity;

	ReminderInitTimerTask(ReminderActivity activitiy)
	{
		this.activity = activitiy;
	}

	@Override
	public void run()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.initLogic();
			}
		});
	}
}
