/*
 * Click handler that opens CAlarmActivity from the reminder activity, passing null as the second
 * argument.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.view.View;

class ReminderClickListener implements View.OnClickListener{
	final ReminderActivity activity;

	ReminderClickListener(ReminderActivity reminderActivity)
	{
		activity = reminderActivity;
	}

	@Override
	public void onClick(View view)
	{
		CAlarmActivity.enterActivity(activity, null);
	}
}
