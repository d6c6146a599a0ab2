/*
 * Opens AddSleepingActivity to edit an existing sleep record. It turns the record's start and end
 * millisecond timestamps into Calendars and passes them with the adapter's context, its calendar
 * and the row position captured at construction.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.activity.AddSleepingActivity;
import com.velnenex.calendar.model.SleepingRecordModel;

import java.util.Calendar;

/**
 * 编辑之前记录
 * 
 */
class SleepingClickListener implements View.OnClickListener {
	final int position;

	final SleepingRecordAdapter owner;

	final SleepingRecordModel model;

	SleepingClickListener(SleepingRecordAdapter owner, SleepingRecordModel sleepingRecordModel, final int position) {
		this.owner = owner;
		this.model = sleepingRecordModel;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(model.start);
		Calendar finalCalendar = Calendar.getInstance();
		finalCalendar.setTimeInMillis(model.end);
		AddSleepingActivity.enterActivity(owner.context, owner.calendar, tempCalendar,finalCalendar, position);
	}
}
