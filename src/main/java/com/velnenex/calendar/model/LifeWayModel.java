/*
 * Holds one life-habit summary: sleep records and habit records for a date range, an average sleep
 * value kept both as an int and as display text, and a conclusion string. The range is shown
 * through getStartToEndTimeStr. That method builds on the two single-date formatters, which render
 * a calendar as month.day with no zero padding.
 */
package com.velnenex.calendar.model;

import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LifeWayModel implements Serializable {

	public List<CalendarRecordModel> sleepModels;
	public int mAverageSleepTime;
	public String lifeWayConclusion;
	public String averageSleepTime;
	public List<HabitModel> habitModels;
	public Calendar startCalendar;
	public Calendar endCalendar;
	public boolean isHasLifeWayData=true;
	
	
	/**
	 * Both lists start empty, so callers can add records without null checks.
	 */
	public LifeWayModel(){
		 sleepModels=new ArrayList<CalendarRecordModel>();
		 habitModels=new ArrayList<HabitModel>();
	}
	public String getAverageSleepTime() {
		return averageSleepTime;
	}

	public String getEndCalendarStr() {
		if(endCalendar==null){
			return "";
		}
		return DateFormatUtil.getInstance().format("M.d", endCalendar);
	}

	public String getLifeWayConclusion() {
		return lifeWayConclusion;
	}

	public String getStartCalendarStr() {
		if(startCalendar==null){
			return "";
		}
		return DateFormatUtil.getInstance().format("M.d", startCalendar);
	}

	/**
	 * Returns "" unless both ends are set. When CalendarHelper.compareDay gives 0, only the start
	 * date is shown; otherwise both are shown, e.g. March 5 to March 11 gives "3.5-3.11". Any
	 * exception is printed and the partial result is returned.
	 */
	public String getStartToEndTimeStr() {
		String result = "";
		try {
			if (startCalendar!=null&&endCalendar!=null) {
				int timeLong = CalendarHelper.compareDay(
						startCalendar, endCalendar);
				if (timeLong == 0) {
					result += getStartCalendarStr();
				} else {
					String endTime = "";
					String startTime = getStartCalendarStr();
					endTime = getEndCalendarStr();

					result += startTime + "-" + endTime;
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public int getmAverageSleepTime() {
		return mAverageSleepTime;
	}	

	public void setAverageSleepTime(String averageSleepTime) {
		this.averageSleepTime = averageSleepTime;
	}
	
	public void setLifeWayConclusion(String lifeWayConclusion) {
		this.lifeWayConclusion = lifeWayConclusion;
	}
	
	public void setmAverageSleepTime(int mAverageSleepTime) {
		this.mAverageSleepTime = mAverageSleepTime;
	}
}
