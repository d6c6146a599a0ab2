/*
 * Pairs a day with a rate value. The no-argument constructor takes the current time and keeps the
 * default rate of 15, while the other constructor sets both.
 */
package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 受孕率Model
 * 
 */
public class PregnancyRateModel implements Serializable {
	
	public PregnancyRateModel() {
		calendar = Calendar.getInstance();
	}
	
	private Calendar calendar;
	private int rate = 15;
	
	public Calendar getCalendar() {
		return calendar;
	}

	public int getRate() {
		return rate;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public PregnancyRateModel(Calendar cal, int rate) {
		this.calendar = cal;
		this.rate = rate;
	}
}
