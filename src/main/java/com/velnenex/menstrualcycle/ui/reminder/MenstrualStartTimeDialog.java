/*
 * Picker for days-before and time for the period-start reminder. On confirm it cancels the stored
 * start reminders, writes the choice and a message onto the activity's alarm, saves it, and
 * reschedules through MenstrualReminderController only when the save succeeds.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.app.Activity;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.dialog.BeforeTimeDialog;
import com.velnenex.period.base.toast.ToastHelper;

class MenstrualStartTimeDialog extends BeforeTimeDialog {
	final MenstrualStartReminderActivity startReminderActivity;

	MenstrualStartTimeDialog(MenstrualStartReminderActivity reminderActivity, Activity hostActivity,
			int daysBefore, int hour, int minute)
	{
		super(hostActivity, daysBefore, hour, minute);
		startReminderActivity = reminderActivity;
	}

	@Override
	public void onSelectedResult(boolean confirmed, int daysBefore, int hour, int minute)
	{
		if (confirmed)
		{
			MenstrualReminderController.getInstance().cancelStartReminder(startReminderActivity.getApplicationContext(), startReminderActivity.userId);
			if (!CalendarController.getInstance().getPeriodManager().getCurrentCycleRange())
				ToastHelper.show(startReminderActivity, "提醒已开启");
			startReminderActivity.alarm.enabled = true;
			startReminderActivity.alarm.setReminderTime(daysBefore, hour, minute);
			if (daysBefore > 0)
			{
				// Reads repeatRule after setReminderTime, so the count is whatever that call
				// stored plus one; for example, a stored "2" gives a message about 3 days.
				int days = 1 + Integer.valueOf(startReminderActivity.alarm.repeatRule).intValue();
				startReminderActivity.alarm.content = ("大姨妈" + days + "天后驾到，准备好面包去接驾吧~");
			}
			else
			{
				startReminderActivity.alarm.content = startReminderActivity.getResources().getString(R.string.reminder_ps_one);
			}
			// scheduleStartReminder reloads the stored reminder to compute its next alarm, so it
			// must follow this save. On a failed save, neither the rebind nor the reschedule
			// happens.
			if (ReminderDataManager.getInstance().saveReminder(startReminderActivity, startReminderActivity.alarm, true,
					startReminderActivity.userId))
			{
				startReminderActivity.bindAlarm(startReminderActivity.alarm);
				MenstrualReminderController.getInstance().scheduleStartReminder(startReminderActivity.getApplicationContext(),
						startReminderActivity.userId);
			}
		}
	}
}
