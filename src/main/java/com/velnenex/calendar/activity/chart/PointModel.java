/*
 * Carries one chart point: a value, its date and label text, a weekday string, flags for empty
 * data and axis background, and two section numbers used for grouping.
 */
package com.velnenex.calendar.activity.chart;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 点模型
 * 
 */
public class PointModel implements Serializable
{
	public float value;
	public Calendar date = Calendar.getInstance();
	public String calendarStr;
	public boolean isEmpty = true; // 是否没有数据
	public int index; // 索引下标
	public String week;
	public boolean hasAxisBg= false; // 是否有背景

	public int section;
	public int section_ex;

	public PointModel()
	{
	}

	/**
	 * Copies fields by assignment, so date is the same Calendar object as in p. The index field is
	 * not copied and stays 0.
	 */
	public PointModel(PointModel p)
	{
		this.date = p.date;
		this.calendarStr = p.calendarStr;
		this.hasAxisBg = p.hasAxisBg;
		this.isEmpty = p.isEmpty;
		this.section = p.section;
		this.section_ex = p.section_ex;
		this.value = p.value;
		this.week = p.week;
	}

	/**
	 * isEmpty keeps its default of true in both value constructors.
	 */
	public PointModel(float value, Calendar date)
	{
		this.value = value;
		this.date = date;
	}

	public PointModel(float value, String calendarStr)
	{
		this.value = value;
		this.calendarStr = calendarStr;
	}

}
