/*
 * Holds one pregnancy: start, end and due dates, a delivered flag and an open flag. The getters
 * hand out the stored Calendar objects themselves, so clone is the way to get a copy whose dates
 * can change independently. compareTo orders pregnancies by start time.
 */
package com.velnenex.calendar.model;

import com.velnenex.calendar.db.trace.TraceDataComposite;
import com.velnenex.calendar.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

public class PregnancyModel implements Serializable, Comparable<PregnancyModel>, Cloneable {

	private static final long serialVersionUID = 2L;
	/**
	 * 怀孕的开始时间
	 */
	private Calendar calendarStart;
	/**
	 * 怀孕的结束时间
	 */
	private Calendar calendarEnd;
	/**
	 * 预产期
	 */
	private Calendar calendarYuchan;
    /**
     * 是否分娩
     */
	private boolean isBabyOut = false;

	private boolean bOpen = false;

	private String primaryKey;

	private boolean equalsCalendar(Calendar calendar1, Calendar calendar2){
		if((calendar1 == null && calendar2 == null) ||
				(calendar1 != null && calendar2 != null && DateUtils.compareDay(calendar1, calendar2) == 0))
			return true;
		else
			return false;
	}

	public Calendar getCalendarEnd() {
		// Returns the stored instance, not a copy, and the same holds for the other calendar
		// getters; changing the result changes this model.
		return calendarEnd;
	}
	public Calendar getCalendarStart() {
		return calendarStart;
	}
	public Calendar getCalendarYuchan() {
		return calendarYuchan;
	}

	public boolean isBabyOut() {
		return isBabyOut;
	}

	public void setBabyOut(boolean isBabyOut) {
		this.isBabyOut = isBabyOut;
	}

	public void setCalendarEnd(Calendar calendarEnd) {
		this.calendarEnd = calendarEnd;
	}

    public void setCalendarStart(Calendar calendarStart) {
        this.calendarStart = calendarStart;
    }

    public void setCalendarYuchan(Calendar calendarYuchan) {
        this.calendarYuchan = calendarYuchan;
    }

	public boolean isbOpen() {
		return bOpen;
	}

	public void setbOpen(boolean bOpen) {
		this.bOpen = bOpen;
	}

    @Override
    public String toString() {
        String str = "-->";
        if (this.getCalendarStart() != null) {
            str = "-->开始于：" + this.getCalendarStart().getTime().toLocaleString();
        }
        if (this.getCalendarEnd() != null) {
            str = str + "<<-->>结束于：" + this.getCalendarEnd().getTime().toLocaleString();
        }
        if (this.getCalendarYuchan() != null) {
            str = str + "<<-->>预产期：" + this.getCalendarYuchan().getTime().toLocaleString();
        }
        str = str +"<<-->>宝宝出生了："+this.isBabyOut();
        return  str;
    }

    @Override
    public PregnancyModel clone() {
        PregnancyModel model = null;
        try {
            // super.clone copies the flags and references field by field. The three calendars are
            // then replaced by their own clones, so the copy's dates are independent. The result
            // is null only if super.clone throws.
            model = (PregnancyModel) super.clone();
            model.setCalendarStart(getCalendarStart() == null ? null : (Calendar)getCalendarStart().clone());
            model.setCalendarEnd(getCalendarEnd() == null ? null : (Calendar)getCalendarEnd().clone());
            model.setCalendarYuchan(getCalendarYuchan() == null ? null : (Calendar)getCalendarYuchan().clone());

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
	}

	@Override
	public int compareTo(PregnancyModel lhs) {
		// Compares start instants to the millisecond, in ascending order. Both models must have a
		// start set, since it is read without a null check.
		if (getCalendarStart().getTimeInMillis() > lhs.getCalendarStart().getTimeInMillis()) {
			return 1;
		} else if (getCalendarStart().getTimeInMillis() < lhs.getCalendarStart().getTimeInMillis()){
			return -1;
		} else {
			return 0;
		}
	}

    TraceDataComposite traceDataComposite;
}
