/*
 * ORMLite-mapped record of one period start for a user. It is keyed by the start instant in
 * milliseconds and also carries a separate string id and an upload state. compareTo sorts records
 * newest first, and getLastMenstrualFormatCalendar turns the stored start back into a Calendar.
 */
package com.velnenex.calendar.model;

import com.j256.ormlite.field.DatabaseField;
import com.oblatia.sdk.common.database.annotation.Transient;

import java.io.Serializable;
import java.util.Calendar;

public class MenstrualMenstrualTimeDO extends BaseOrmliteModel implements
		Comparable<MenstrualMenstrualTimeDO>, Serializable {

	@DatabaseField
	public Long userId;

	/** 
	 * 数据主键
	 */
	@DatabaseField
	private String id;

	/**
	 * 开始时间
	 */
	@DatabaseField(id = true)
	private long startTime;

	/**
	 * 上传状态
	 */
	@DatabaseField
	private int stateUpload;

	/**
	 * 排卵期 排卵天数记录
	 */
	@Transient
	private int ovulatePagerNum;

	public String getId() {
		return id;
	}

	/**
	 * Returns a new Calendar in the default time zone on each call, so callers may change it
	 * without touching the record.
	 */
	public Calendar getLastMenstrualFormatCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTime);
		return calendar;
	}

	/**
	 * @return the ovulatePagerNum
	 */
	public int getOvulatePagerNum() {
		return ovulatePagerNum;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStateUpload() {
		return stateUpload;
	}

	public Long getUserId() {
		return userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param ovulatePagerNum
	 *            the ovulatePagerNum to set
	 */
	public void setOvulatePagerNum(int ovulatePagerNum) {
		this.ovulatePagerNum = ovulatePagerNum;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStateUpload(int stateUpload) {
		this.stateUpload = stateUpload;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public int compareTo(MenstrualMenstrualTimeDO another) {
		// Larger start times come first, e.g. a March start sorts before a February one; equal
		// starts compare as 0.
		if (this.startTime > another.startTime) {
			return -1;
		} else if (this.startTime < another.startTime) {
			return 1;
		} else {
			return 0;
		}
	}
}
