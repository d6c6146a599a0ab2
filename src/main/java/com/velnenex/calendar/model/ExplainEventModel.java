/*
 * Read-only pair of a value and its update time, which defaults to -1.
 */
package com.velnenex.calendar.model;

public class ExplainEventModel {
	/**
	 * 更新的时间
	 */
	private long modifyDate = -1;
	private int value;

	public long getModifyDate() {
		return modifyDate;
	}

	public int getValue() {
		return value;
	}

}
