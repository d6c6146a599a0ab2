/*
 * Captures the month and day of a Calendar when built and prints them as Chinese month-day text;
 * later changes to that Calendar are not reflected.
 */
package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.Calendar;

public class SleepingMonthDayModel implements Serializable{

	public SleepingMonthDayModel(Calendar cal) {
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		this.month = month;
		this.day = day;
	}
	
	private int month;
	private int day;
	
	public String toMonthDayString() {
		// Calendar.MONTH is zero-based, hence the +1: MONTH 0 with day 5 gives 1月5日.
		return (month + 1) + "月" + day + "日";
	}
}
