/*
 * A process-wide list of calendar page caches matched by their position field, plus a loader that
 * turns a page position into that month's day models. Positions count months from a fixed base
 * month, January 1970. getMonthCalendars converts a position into an offset from the current
 * month, then uses the full loader when records exist and the simple one otherwise.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.model.CalendarCacheModel;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarCacheController {
	private Calendar baseCalendar;
	private List<CalendarCacheModel> cacheList = new ArrayList<CalendarCacheModel>();

	private CalendarCacheController() {
		// Only year, month and day are set, so the base keeps the time of day at construction; it
		// serves as month zero for page positions.
		baseCalendar = Calendar.getInstance();
		baseCalendar.set(Calendar.YEAR, 1970);
		baseCalendar.set(Calendar.MONTH, 0);
		baseCalendar.set(Calendar.DAY_OF_MONTH, 1);
	}
	private static CalendarCacheController instance;

	public static synchronized CalendarCacheController getInstance() {
		if (instance == null) {
			instance = new CalendarCacheController();
		}
		return instance;
	}
	private String tag = "CalendarCacheController";
	/**
	 * Null models and models already present (by equals) are ignored. A non-negative index inserts
	 * there and shifts later entries, an index past the end throws inside the try and is only
	 * printed, and a negative index appends.
	 */
	public void addCache(int index, CalendarCacheModel model) {
		try {
			if (model == null) {
				return;
			}
			if (!cacheList.contains(model)) {
				if (index>=0) {
					cacheList.add(index, model);
				} else {
					cacheList.add(model);
				}
				LogUtils.logInfoFormatted(tag,"handlePageSelected addViewPagerCache position:"+model.position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<CalendarCacheModel> getCaches(){
		return cacheList;
	}
	
	/**
	 * Removes only the first entry with that position and reports whether one was found.
	 */
	public boolean removeCache(int position){
		try {
			for (int i = 0; i < cacheList.size(); i++) {
				if (cacheList.get(i).position == position) {
					cacheList.remove(i);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * A linear scan that returns the first match by position, or null.
	 */
	public CalendarCacheModel getCache(int position){
		try {
			for (int i = 0; i < cacheList.size(); i++) {
				CalendarCacheModel tmpModel = cacheList.get(i);
				if (tmpModel.position == position) {
					return tmpModel;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void clearCache(){
		cacheList.clear();
	}
	
	/**
	 * Example: if DateUtils.getMonthsToNow(baseCalendar) gives N, position N loads the current
	 * month and N − 1 the previous one; the logged month adds 1 because Calendar.MONTH counts from
	 * 0.
	 */
	public List<CalendarModel> getMonthCalendars(Context context,int position){
		List<CalendarModel> monthCalendars = null;
		// month offset from the current month
		int dValue = position - DateUtils.getMonthsToNow(baseCalendar);
		Calendar thisCal = (Calendar) Calendar.getInstance().clone();
		thisCal.add(Calendar.MONTH, dValue);
		if (CalendarController.getInstance().getCalendarManager().hasRecords()) {
			int monthValue = thisCal.get(Calendar.MONTH)+1;
			long startTime = System.currentTimeMillis();
			monthCalendars = CalendarHelper.getMonthModels(dValue, context, thisCal);
			long allTime = System.currentTimeMillis()-startTime;
			LogUtils.logInfoFormatted(tag, "有记录 加载"+monthValue+"月份 getMonthCalendar 时间为："+allTime+"数量为："+monthCalendars.size());
		} else {
			int monthValue = thisCal.get(Calendar.MONTH)+1;
			long startTime = System.currentTimeMillis();
			monthCalendars = CalendarHelper.getSimpleCalendarListWithRecords(context, dValue);
			long allTime = System.currentTimeMillis()-startTime;
			LogUtils.logInfoFormatted(tag, "无记录 加载"+monthValue+"月份 getSimpleCalendarListWithRecords 时间为："+allTime+"数量为："+monthCalendars.size());
		}
		return monthCalendars;
	}
}
