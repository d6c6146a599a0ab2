/*
 * Time picker for the period-end reminder. On confirm it cancels the stored end reminders, writes
 * the chosen time onto the activity's alarm, saves it, and then reschedules through
 * MenstrualReminderController.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.app.Activity;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.dialog.TimeDialog;
import com.velnenex.period.base.toast.ToastHelper;

class MenstrualEndTimeDialog extends TimeDialog{
    final MenstrualEndReminderActivity endReminderActivity;

    MenstrualEndTimeDialog(MenstrualEndReminderActivity reminderActivity, Activity hostActivity, int hour, int minute)
    {
      super(hostActivity,hour,minute);
      endReminderActivity = reminderActivity;
    }
    
    @Override
    public void onSelectedResult(boolean confirmed, int hour, int minute)
    {
      if (confirmed)
      {
        // Cancelling first disables every enabled stored reminder of this type and its alarm, so
        // the reschedule below starts from the save that follows.
        MenstrualReminderController.getInstance().cancelEndReminder(endReminderActivity.getApplicationContext(), endReminderActivity.userId);
        if (!CalendarController.getInstance().getPeriodManager().getCurrentCycleRange())
          ToastHelper.show(endReminderActivity, "提醒已开启");
        endReminderActivity.alarm.enabled = true;
        endReminderActivity.alarm.setReminderTime(0, hour, minute);
        // scheduleEndReminder rereads the stored reminder to recompute its time, so it runs only
        // after this save succeeds; a failed save also skips rebinding the UI.
        if (!ReminderDataManager.getInstance().saveReminder(endReminderActivity, endReminderActivity.alarm, true, endReminderActivity.userId))
          return;
        endReminderActivity.bindAlarm(endReminderActivity.alarm);
        MenstrualReminderController.getInstance().scheduleEndReminder(endReminderActivity.getApplicationContext(), endReminderActivity.userId);
      }
    }
  }
