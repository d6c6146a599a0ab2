/*
 * Holds a period's start date and its lengths, where -1 means unset.
 */
package com.velnenex.calendar.model;

import java.util.Calendar;

public class MenstrualStatModel {
	public Calendar mStartCalendar;// 本次经期起始时间
	public int mDuration = -1;// 持续
	public int mCircle = -1;// 周期
	public int mReserveCircle = -1;//倒推周期

}
